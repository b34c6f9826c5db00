/*
 * Holds one finished VIZ-MRZ string comparison as unchanging values. The constructor takes both
 * strings, the result and its description already computed, and the getters return them as given.
 */
package com.belritra.datacapture.id.internal.module.verification.vizmrz;

import com.belritra.datacapture.id.verification.vizmrz.VizMrzComparisonCheckResult;

/**
 * One VizMrz field compared as strings: the VIZ value is the first field, the MRZ value the second.
 */
public final class NativeVizMrzStringComparisonCheckImpl extends NativeVizMrzStringComparisonCheck {

    /**
     * For the name check, secondField is the joined MRZ first and last names rather than the MRZ
     * full name.
     */
    private final String firstField;
    private final String secondField;
    private final VizMrzComparisonCheckResult checkResult;
    /**
     * Worded by the verifier, for example "Full names do not match: missing in the VIZ."
     */
    private final String resultDescription;

    public NativeVizMrzStringComparisonCheckImpl(
            String firstField,
            String secondField,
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
    public String getFirstField() {
        return firstField;
    }

    @Override
    public String getSecondField() {
        return secondField;
    }

    @Override
    public VizMrzComparisonCheckResult checkResult() {
        return checkResult;
    }
}
