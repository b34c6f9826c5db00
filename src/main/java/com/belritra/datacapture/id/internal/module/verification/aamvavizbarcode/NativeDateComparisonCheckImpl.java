/*
 * Holds one finished date comparison from the VIZ-barcode verifier as unchanging values. The
 * constructor takes both dates, the result and its description already computed, and the getters
 * return them as given.
 */
package com.belritra.datacapture.id.internal.module.verification.aamvavizbarcode;

import com.belritra.datacapture.core.internal.module.common.date.NativeDate;
import com.belritra.datacapture.id.verification.aamvavizbarcode.ComparisonCheckResult;

/**
 * One field compared as dates: the VIZ value is the first field, the barcode value the second.
 */
public final class NativeDateComparisonCheckImpl extends NativeDateComparisonCheck {

    /**
     * As built by NativeAamvaVizBarcodeComparisonVerifierImpl, a null here or in secondField goes
     * with a SKIPPED result.
     */
    private final NativeDate firstField;
    private final NativeDate secondField;
    private final ComparisonCheckResult checkResult;
    /**
     * Worded by the verifier, for example "Dates of birth do not match."; nothing here checks that
     * it agrees with checkResult.
     */
    private final String resultDescription;

    public NativeDateComparisonCheckImpl(
            NativeDate firstField,
            NativeDate secondField,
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
    public NativeDate getFirstField() {
        return firstField;
    }

    @Override
    public NativeDate getSecondField() {
        return secondField;
    }

    @Override
    public ComparisonCheckResult checkResult() {
        return checkResult;
    }
}
