package com.belritra.datacapture.id.verification.aamvavizbarcode

/**
 * The conclusion of a single AAMVA VIZ Barcode comparison check.
 */
enum class ComparisonCheckResult {
    /**
     * The values from the VIZ and from the barcode match.
     */
    PASSED,

    /**
     * The values from the VIZ and from the barcode differ.
     */
    FAILED,

    /**
     * The check was not performed, because the VIZ or the barcode has no value for the field.
     */
    SKIPPED
}
