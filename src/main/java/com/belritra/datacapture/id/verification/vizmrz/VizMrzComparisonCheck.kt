package com.belritra.datacapture.id.verification.vizmrz

/**
 * Abstract interface of the single checks that the VizMrzComparisonResult uses
 * for drawing its conclusion.
 *
 * It represents the validity of a check by holding information about both checked elements:
 * both the value from the VIZ and the one from the MRZ are exposed to users.
 *
 * Details on how the validity of checks is defined can be found in each concrete implementation.
 */
interface VizMrzComparisonCheck<T> {
    /**
     * Holds the value parsed from the VIZ.
     *
     * If a check was performed on the ID front or back for fields that can be
     * available in the VIZ of the document but the value could not be found, It evaluates to null.
     *
     * If a check was performed on Dl Mrz Parsing for fields that cannot be found in the VIZ
     * of the document, such as nationality, the value is always null.
     */
    val vizValue: T?

    /**
     * Holds the value parsed from the MRZ.
     *
     * If a check was performed on the ID back for fields that can be
     * available in the MRZ of the document but the value could not be found, it evaluates to null.
     *
     * If a check was performed for fields on the ID front, such as gender,
     * the value is always null.
     */
    val mrzValue: T?

    /**
     * The conclusion of this single comparison result.
     */
    val checkResult: VizMrzComparisonCheckResult

    /**
     * A human-readable description of the reason why the check failed.
     *
     * If the check passed, it evaluates to null.
     */
    val resultDescription: String?
}
