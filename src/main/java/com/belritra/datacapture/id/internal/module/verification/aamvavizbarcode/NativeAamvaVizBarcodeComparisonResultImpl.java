/*
 * Collects the outcome of comparing a document's VIZ with its AAMVA barcode: seven checks, each an
 * object that knows its own result and description, plus an optional front mismatch image.
 * checksPassed and resultDescription walk two private arrays built in one fixed order, country,
 * jurisdiction, document number, full name and the three dates, so index i in each belongs to the
 * same check. toJson writes the derived outcome, the flag and every check into one string. All
 * seven setters must have run before any derived call, since the arrays read every check with no
 * null test.
 */
package com.belritra.datacapture.id.internal.module.verification.aamvavizbarcode;

import com.belritra.datacapture.core.internal.module.common.date.NativeDate;
import com.belritra.datacapture.id.data.IdImageType;
import com.belritra.datacapture.id.verification.aamvavizbarcode.ComparisonCheckResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Holds the seven VIZ-barcode checks and the front mismatch image. The overall outcome and its
 * description are derived from the checks: they pass when none failed.
 */
public final class NativeAamvaVizBarcodeComparisonResultImpl extends NativeAamvaVizBarcodeComparisonResult {

    private NativeStringComparisonCheck issuingCountryIsoMatch;
    private NativeStringComparisonCheck issuingJurisdictionIsoMatch;
    private NativeStringComparisonCheck documentNumbersMatch;
    private NativeStringComparisonCheck fullNamesMatch;
    private NativeDateComparisonCheck birthDatesMatch;
    private NativeDateComparisonCheck expiryDatesMatch;
    private NativeDateComparisonCheck issueDatesMatch;
    private byte[] frontMismatchImage;
    /**
     * False until its setter runs; it is reported as given and does not control whether an image
     * is returned.
     */
    private boolean mismatchHighlightingEnabled;

    @Override
    public String resultDescription() {
        // Only failed checks add their description; any other result adds nothing.
        List<String> failed = new ArrayList<>();
        // Both arrays come out in the same order, so results[i] and descriptions[i] belong to one
        // check.
        ComparisonCheckResult[] results = checkResults();
        String[] descriptions = checkDescriptions();
        for (int i = 0; i < results.length; i++) {
            if (results[i] == ComparisonCheckResult.FAILED) failed.add(descriptions[i]);
        }
        // Example: if the document numbers and birth dates fail, the text is those two
        // descriptions joined by one space, in that order; with no failures the fixed sentence is
        // returned.
        return failed.isEmpty() ? "All checks passed." : String.join(" ", failed);
    }

    @Override
    public NativeStringComparisonCheck getIssuingCountryIsoMatch() {
        return issuingCountryIsoMatch;
    }

    @Override
    public NativeStringComparisonCheck getIssuingJurisdictionIsoMatch() {
        return issuingJurisdictionIsoMatch;
    }

    @Override
    public NativeStringComparisonCheck getDocumentNumbersMatch() {
        return documentNumbersMatch;
    }

    @Override
    public NativeStringComparisonCheck getFullNamesMatch() {
        return fullNamesMatch;
    }

    @Override
    public NativeDateComparisonCheck getBirthDatesMatch() {
        return birthDatesMatch;
    }

    @Override
    public NativeDateComparisonCheck getExpiryDatesMatch() {
        return expiryDatesMatch;
    }

    @Override
    public NativeDateComparisonCheck getIssueDatesMatch() {
        return issueDatesMatch;
    }

    @Override
    public boolean checksPassed() {
        // One FAILED makes the whole result fail; any other result counts as passing, so this
        // agrees with resultDescription's fixed sentence.
        for (ComparisonCheckResult result : checkResults()) {
            if (result == ComparisonCheckResult.FAILED) return false;
        }
        return true;
    }

    /**
     * Only the front side is highlighted; other image types have no mismatch image.
     */
    @Override
    public byte[] getMismatchImage(IdImageType idImageType) {
        // A null argument also gives null, as does ID_FRONT before setFrontMismatchImage is
        // called.
        return idImageType == IdImageType.ID_FRONT ? frontMismatchImage : null;
    }

    /**
     * Stores the array itself without a copy, so later changes the caller makes to it show in
     * getMismatchImage and toJson.
     */
    public void setFrontMismatchImage(byte[] frontMismatchImage) {
        this.frontMismatchImage = frontMismatchImage;
    }

    @Override
    public boolean getMismatchHighlightingEnabled() {
        return mismatchHighlightingEnabled;
    }

    public void setMismatchHighlightingEnabled(boolean mismatchHighlightingEnabled) {
        this.mismatchHighlightingEnabled = mismatchHighlightingEnabled;
    }

    @Override
    public void setIssuingCountryIsoMatch(NativeStringComparisonCheck comparisonCheck) {
        issuingCountryIsoMatch = comparisonCheck;
    }

    @Override
    public void setIssuingJurisdictionIsoMatch(NativeStringComparisonCheck comparisonCheck) {
        issuingJurisdictionIsoMatch = comparisonCheck;
    }

    @Override
    public void setDocumentNumbersMatch(NativeStringComparisonCheck comparisonCheck) {
        documentNumbersMatch = comparisonCheck;
    }

    @Override
    public void setFullNamesMatch(NativeStringComparisonCheck comparisonCheck) {
        fullNamesMatch = comparisonCheck;
    }

    @Override
    public void setBirthDatesMatch(NativeDateComparisonCheck comparisonCheck) {
        birthDatesMatch = comparisonCheck;
    }

    @Override
    public void setExpiryDatesMatch(NativeDateComparisonCheck comparisonCheck) {
        expiryDatesMatch = comparisonCheck;
    }

    @Override
    public void setIssueDatesMatch(NativeDateComparisonCheck comparisonCheck) {
        issueDatesMatch = comparisonCheck;
    }

    /**
     * Every check with its VIZ and barcode values (left out when absent), its result and
     * description; the front mismatch image as base64 when there is one.
     */
    @Override
    public String toJson() {
        try {
            // The outcome and description are computed at the call, so the JSON reflects the
            // checks as they are now; note the date keys are named datesOf… while the fields are
            // birthDatesMatch and so on.
            JSONObject json = new JSONObject()
                    .put("checksPassed", checksPassed())
                    .put("resultDescription", resultDescription())
                    .put("mismatchHighlightingEnabled", mismatchHighlightingEnabled)
                    .put("issuingCountryIsoMatch", checkJson(issuingCountryIsoMatch))
                    .put("issuingJurisdictionIsoMatch", checkJson(issuingJurisdictionIsoMatch))
                    .put("documentNumbersMatch", checkJson(documentNumbersMatch))
                    .put("fullNamesMatch", checkJson(fullNamesMatch))
                    .put("datesOfBirthMatch", checkJson(birthDatesMatch))
                    .put("datesOfExpiryMatch", checkJson(expiryDatesMatch))
                    .put("datesOfIssueMatch", checkJson(issueDatesMatch));
            // The key is left out when no image is set; the bytes are written as standard base64
            // text.
            if (frontMismatchImage != null) {
                json.put("frontMismatchImage", Base64.getEncoder().encodeToString(frontMismatchImage));
            }
            return json.toString();
        } catch (JSONException e) {
            // JSONObject.put declares the checked JSONException; rethrowing it unchecked keeps
            // toJson's plain String signature.
            throw new IllegalStateException(e);
        }
    }

    /**
     * This order sets the order of descriptions in resultDescription and must stay in step with
     * checkDescriptions.
     */
    private ComparisonCheckResult[] checkResults() {
        return new ComparisonCheckResult[] {
                issuingCountryIsoMatch.checkResult(),
                issuingJurisdictionIsoMatch.checkResult(),
                documentNumbersMatch.checkResult(),
                fullNamesMatch.checkResult(),
                birthDatesMatch.checkResult(),
                expiryDatesMatch.checkResult(),
                issueDatesMatch.checkResult()
        };
    }

    /**
     * Must list the checks in the same order as checkResults, or a failed result would be paired
     * with another check's description.
     */
    private String[] checkDescriptions() {
        return new String[] {
                issuingCountryIsoMatch.resultDescription(),
                issuingJurisdictionIsoMatch.resultDescription(),
                documentNumbersMatch.resultDescription(),
                fullNamesMatch.resultDescription(),
                birthDatesMatch.resultDescription(),
                expiryDatesMatch.resultDescription(),
                issueDatesMatch.resultDescription()
        };
    }

    /**
     * Writes the two compared strings under the VIZ and barcode keys and the result as its enum
     * constant name, for example FAILED.
     */
    private static JSONObject checkJson(NativeStringComparisonCheck check) throws JSONException {
        return new JSONObject()
                .put("vizValue", check.getFirstField())
                .put("aamvaBarcodeValue", check.getSecondField())
                .put("checkResult", check.checkResult().name())
                .put("resultDescription", check.resultDescription());
    }

    /**
     * Same shape as the string version, but each date first goes through NativeDate.toJson.
     */
    private static JSONObject checkJson(NativeDateComparisonCheck check) throws JSONException {
        return new JSONObject()
                .put("vizValue", NativeDate.toJson(check.getFirstField()))
                .put("aamvaBarcodeValue", NativeDate.toJson(check.getSecondField()))
                .put("checkResult", check.checkResult().name())
                .put("resultDescription", check.resultDescription());
    }
}
