package com.belritra.datacapture.id.verification.vizmrz

/**
 * The conclusion of a single VIZ and MRZ comparison check.
 */
enum class VizMrzComparisonCheckResult {
    /**
     * The values from the VIZ and from the MRZ match.
     */
    PASSED,

    /**
     * The values from the VIZ and from the MRZ differ, or a value needed for the check is missing.
     */
    FAILED
}
