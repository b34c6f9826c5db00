/*
 * Collects the five VIZ-MRZ checks through its setters and derives from them whether all passed, a
 * combined description and a JSON form. checksPassed and resultDescription rebuild the list of
 * results from the stored checks on each call, so they reflect whatever the setters last stored.
 * The check order is fixed: full names, document numbers, birth dates, expiry dates, issuing
 * country. All five setters must have run before any derived method, because those read every
 * check without a null test.
 */
package com.belritra.datacapture.id.internal.module.verification.vizmrz;

import com.belritra.datacapture.core.internal.module.common.date.NativeDate;
import com.belritra.datacapture.id.verification.vizmrz.VizMrzComparisonCheckResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the five VizMrz checks. The overall outcome and its description are derived from them.
 */
public final class NativeVizMrzComparisonResultImpl extends NativeVizMrzComparisonResult {

    /**
     * Each check is null until its setter runs; the verifier sets all five right after create().
     */
    private NativeVizMrzStringComparisonCheck fullNamesMatch;
    private NativeVizMrzStringComparisonCheck documentNumbersMatch;
    private NativeVizMrzDateComparisonCheck birthDatesMatch;
    private NativeVizMrzDateComparisonCheck expiryDatesMatch;
    private NativeVizMrzStringComparisonCheck issuingCountryIsoMatch;

    @Override
    public String resultDescription() {
        // Every result other than PASSED contributes its description in the fixed order, joined by
        // single spaces, so failed names and expiry give "Full names do not match. Dates of expiry
        // do not match."
        List<String> failed = new ArrayList<>();
        VizMrzComparisonCheckResult[] results = checkResults();
        String[] descriptions = checkDescriptions();
        // checkResults and checkDescriptions build their arrays in the same order, so index i
        // refers to the same check in both.
        for (int i = 0; i < results.length; i++) {
            if (results[i] != VizMrzComparisonCheckResult.PASSED) failed.add(descriptions[i]);
        }
        return failed.isEmpty() ? "All checks passed." : String.join(" ", failed);
    }

    @Override
    public NativeVizMrzStringComparisonCheck getFullNamesMatch() {
        return fullNamesMatch;
    }

    @Override
    public NativeVizMrzStringComparisonCheck getDocumentNumbersMatch() {
        return documentNumbersMatch;
    }

    @Override
    public NativeVizMrzDateComparisonCheck getBirthDatesMatch() {
        return birthDatesMatch;
    }

    @Override
    public NativeVizMrzDateComparisonCheck getExpiryDatesMatch() {
        return expiryDatesMatch;
    }

    @Override
    public NativeVizMrzStringComparisonCheck getIssuingCountryIsoMatch() {
        return issuingCountryIsoMatch;
    }

    @Override
    public boolean checksPassed() {
        // Uses the same rule as resultDescription: any non-PASSED result, including one caused by
        // a missing value, makes this false.
        for (VizMrzComparisonCheckResult result : checkResults()) {
            if (result != VizMrzComparisonCheckResult.PASSED) return false;
        }
        return true;
    }

    @Override
    public void setFullNamesMatch(NativeVizMrzStringComparisonCheck nativeVizMrzStringComparisonCheck) {
        fullNamesMatch = nativeVizMrzStringComparisonCheck;
    }

    @Override
    public void setDocumentNumbersMatch(NativeVizMrzStringComparisonCheck nativeVizMrzStringComparisonCheck) {
        documentNumbersMatch = nativeVizMrzStringComparisonCheck;
    }

    @Override
    public void setBirthDatesMatch(NativeVizMrzDateComparisonCheck nativeVizMrzDateComparisonCheck) {
        birthDatesMatch = nativeVizMrzDateComparisonCheck;
    }

    @Override
    public void setExpiryDatesMatch(NativeVizMrzDateComparisonCheck nativeVizMrzDateComparisonCheck) {
        expiryDatesMatch = nativeVizMrzDateComparisonCheck;
    }

    @Override
    public void setIssuingCountryIsoMatch(NativeVizMrzStringComparisonCheck nativeVizMrzStringComparisonCheck) {
        issuingCountryIsoMatch = nativeVizMrzStringComparisonCheck;
    }

    /**
     * Every check with its VIZ and MRZ values (left out when absent), its result and description.
     */
    @Override
    public String toJson() {
        try {
            // The keys are fixed; the birth and expiry checks appear under datesOfBirthMatch and
            // datesOfExpiryMatch rather than their field names.
            return new JSONObject()
                    .put("checksPassed", checksPassed())
                    .put("resultDescription", resultDescription())
                    .put("fullNamesMatch", checkJson(fullNamesMatch))
                    .put("documentNumbersMatch", checkJson(documentNumbersMatch))
                    .put("datesOfBirthMatch", checkJson(birthDatesMatch))
                    .put("datesOfExpiryMatch", checkJson(expiryDatesMatch))
                    .put("issuingCountryIsoMatch", checkJson(issuingCountryIsoMatch))
                    .toString();
        } catch (JSONException e) {
            // JSONException is rethrown unchecked so toJson keeps a signature without checked
            // exceptions.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The order here must stay in step with checkDescriptions, since resultDescription pairs them
     * by index.
     */
    private VizMrzComparisonCheckResult[] checkResults() {
        return new VizMrzComparisonCheckResult[] {
                fullNamesMatch.checkResult(),
                documentNumbersMatch.checkResult(),
                birthDatesMatch.checkResult(),
                expiryDatesMatch.checkResult(),
                issuingCountryIsoMatch.checkResult()
        };
    }

    private String[] checkDescriptions() {
        return new String[] {
                fullNamesMatch.resultDescription(),
                documentNumbersMatch.resultDescription(),
                birthDatesMatch.resultDescription(),
                expiryDatesMatch.resultDescription(),
                issuingCountryIsoMatch.resultDescription()
        };
    }

    /**
     * The overload is chosen by check type; string values are stored as they are, and checkResult
     * is written by its constant name, such as "FAILED".
     */
    private static JSONObject checkJson(NativeVizMrzStringComparisonCheck check) throws JSONException {
        return new JSONObject()
                .put("vizValue", check.getFirstField())
                .put("mrzValue", check.getSecondField())
                .put("checkResult", check.checkResult().name())
                .put("resultDescription", check.resultDescription());
    }

    /**
     * Dates go through NativeDate.toJson instead of being stored as objects.
     */
    private static JSONObject checkJson(NativeVizMrzDateComparisonCheck check) throws JSONException {
        return new JSONObject()
                .put("vizValue", NativeDate.toJson(check.getFirstField()))
                .put("mrzValue", NativeDate.toJson(check.getSecondField()))
                .put("checkResult", check.checkResult().name())
                .put("resultDescription", check.resultDescription());
    }
}
