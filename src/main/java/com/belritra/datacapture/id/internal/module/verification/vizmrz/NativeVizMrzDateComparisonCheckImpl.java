/*
 * Holds one finished VIZ-MRZ date comparison as unchanging values. The constructor takes both
 * dates, the result and its description already computed, and the getters return them as given.
 */
package com.belritra.datacapture.id.internal.module.verification.vizmrz;

import com.belritra.datacapture.core.internal.module.common.date.NativeDate;
import com.belritra.datacapture.id.verification.vizmrz.VizMrzComparisonCheckResult;

/**
 * One VizMrz field compared as dates: the VIZ value is the first field, the MRZ value the second.
 */
public final class NativeVizMrzDateComparisonCheckImpl extends NativeVizMrzDateComparisonCheck {

    /**
     * Null when the VIZ had no date; as built by NativeVizMrzComparisonVerifierImpl, a null here
     * or in secondField goes with FAILED.
     */
    private final NativeDate firstField;
    private final NativeDate secondField;
    private final VizMrzComparisonCheckResult checkResult;
    /**
     * Worded by the verifier, for example "Dates of expiry do not match: missing in the MRZ."
     */
    private final String resultDescription;

    public NativeVizMrzDateComparisonCheckImpl(
            NativeDate firstField,
            NativeDate secondField,
            VizMrzComparisonCheckResult checkResult,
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
    public VizMrzComparisonCheckResult checkResult() {
        return checkResult;
    }
}
