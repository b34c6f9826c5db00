/*
 * Holds one finished string comparison from the VIZ-barcode verifier as unchanging values. The
 * constructor takes both strings, the result and its description already computed, and the getters
 * return them as given.
 */
package com.belritra.datacapture.id.internal.module.verification.aamvavizbarcode;

import com.belritra.datacapture.id.verification.aamvavizbarcode.ComparisonCheckResult;

/**
 * One field compared as strings: the VIZ value is the first field, the barcode value the second.
 */
public final class NativeStringComparisonCheckImpl extends NativeStringComparisonCheck {

    /**
     * The values are kept as read, before any name normalisation, so a PASSED name check can hold
     * two different spellings.
     */
    private final String firstField;
    private final String secondField;
    private final ComparisonCheckResult checkResult;
    /**
     * Worded by the verifier, for example "Full names match."; nothing here checks that it agrees
     * with checkResult.
     */
    private final String resultDescription;

    public NativeStringComparisonCheckImpl(
            String firstField,
            String secondField,
            ComparisonCheckResult checkResult,
            String resultDescription) {
        this.firstField = firstField;
        this.secondField = secondField;
        this.checkResult = checkResult;
        this.resultDescription = resultDescription;
    }

    @Override
    public String resultDescription() {
        return resultDescription;
    }

    @Override
    public String getFirstField() {
        return firstField;
    }

    @Override
    public String getSecondField() {
        return secondField;
    }

    @Override
    public ComparisonCheckResult checkResult() {
        return checkResult;
    }
}
