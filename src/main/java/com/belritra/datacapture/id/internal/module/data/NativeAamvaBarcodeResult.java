/*
 * Mutable holder for the fields decoded from an AAMVA barcode, filled one setter at a time after
 * create. Unlike the China permit results it has no initial values, so every field is null until
 * it is set.
 */
package com.belritra.datacapture.id.internal.module.data;

import com.belritra.datacapture.core.internal.module.common.date.NativeDate;

/**
 * The data of a document's AAMVA barcode: the decoded fields that the VIZ is compared with and
 * the raw barcode text.
 */
public class NativeAamvaBarcodeResult {

    private String issuingCountryIso;
    private String issuingJurisdictionIso;
    private String documentNumber;
    private String fullName;
    /**
     * The dates stay NativeDate here; toDateResult can turn each one into a DateResult.
     */
    private NativeDate dateOfBirth;
    private NativeDate dateOfExpiry;
    private NativeDate dateOfIssue;
    private String rawData;

    public static NativeAamvaBarcodeResult create() {
        return new NativeAamvaBarcodeResult();
    }

    public String getIssuingCountryIso() { return issuingCountryIso; }

    /**
     * Setters replace values without checks, so null, empty and repeated writes are all stored as
     * given.
     */
    public void setIssuingCountryIso(String value) { issuingCountryIso = value; }

    public String getIssuingJurisdictionIso() { return issuingJurisdictionIso; }

    public void setIssuingJurisdictionIso(String value) { issuingJurisdictionIso = value; }

    public String getDocumentNumber() { return documentNumber; }

    public void setDocumentNumber(String value) { documentNumber = value; }

    public String getFullName() { return fullName; }

    public void setFullName(String value) { fullName = value; }

    public NativeDate getDateOfBirth() { return dateOfBirth; }

    public void setDateOfBirth(NativeDate value) { dateOfBirth = value; }

    public NativeDate getDateOfExpiry() { return dateOfExpiry; }

    public void setDateOfExpiry(NativeDate value) { dateOfExpiry = value; }

    public NativeDate getDateOfIssue() { return dateOfIssue; }

    public void setDateOfIssue(NativeDate value) { dateOfIssue = value; }

    public String getRawData() { return rawData; }

    public void setRawData(String value) { rawData = value; }
}
