package com.belritra.datacapture.id.verification.aamvavizbarcode

/**
 * Abstract interface of the single checks that the AamvaVizBarcodeComparisonResult uses
 * for drawing its conclusion.
 *
 * It represents the validity of a check by holding information about both checked elements:
 * both the value from the VIZ and the one from the AAMVA barcode are exposed to users.
 */
interface ComparisonCheck<out T> {
    /**
     * Holds the value parsed from the VIZ, or null when the VIZ has none.
     */
    val vizValue: T?

    /**
     * Holds the value decoded from the AAMVA barcode, or null when the barcode has none.
     */
    val aamvaBarcodeValue: T?

    /**
     * The conclusion of this single comparison result.
     */
    val checkResult: ComparisonCheckResult

    /**
     * A human-readable description of the conclusion: what did not match, or why the check was
     * skipped.
     */
    val resultDescription: String?
}
