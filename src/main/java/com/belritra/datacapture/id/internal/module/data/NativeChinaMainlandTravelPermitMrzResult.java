/*
 * Mutable holder for one permit's MRZ data, filled by setters after create. Every text field but
 * issuingAuthorityCode starts with a non-null initial value, and the counts start at zero.
 */
package com.belritra.datacapture.id.internal.module.data;

/**
 * The data read from the MRZ of a China mainland travel permit.
 */
public class NativeChinaMainlandTravelPermitMrzResult {

    private String documentCode = "";
    private String capturedMrz = "";
    private String personalIdNumber = "";
    /**
     * Zero both when unset and when read as zero; the holder can't tell the two apart.
     */
    private int renewalTimes;
    private String fullNameSimplifiedChinese = "";
    private int omittedCharacterCountInGBKName;
    private int omittedNameCount;
    /**
     * The only text field that starts null, so readers must handle null here.
     */
    private String issuingAuthorityCode;

    public static NativeChinaMainlandTravelPermitMrzResult create() {
        return new NativeChinaMainlandTravelPermitMrzResult();
    }

    public String getDocumentCode() { return documentCode; }

    public void setDocumentCode(String value) { documentCode = value; }

    public String getCapturedMrz() { return capturedMrz; }

    public void setCapturedMrz(String value) { capturedMrz = value; }

    public String getPersonalIdNumber() { return personalIdNumber; }

    public void setPersonalIdNumber(String value) { personalIdNumber = value; }

    public int getRenewalTimes() { return renewalTimes; }

    public void setRenewalTimes(int value) { renewalTimes = value; }

    public String getFullNameSimplifiedChinese() { return fullNameSimplifiedChinese; }

    public void setFullNameSimplifiedChinese(String value) { fullNameSimplifiedChinese = value; }

    public int getOmittedCharacterCountInGBKName() { return omittedCharacterCountInGBKName; }

    /**
     * Setters store values unchecked, so negative counts or null texts are kept as given.
     */
    public void setOmittedCharacterCountInGBKName(int value) {
        omittedCharacterCountInGBKName = value;
    }

    public int getOmittedNameCount() { return omittedNameCount; }

    public void setOmittedNameCount(int value) { omittedNameCount = value; }

    public String getIssuingAuthorityCode() { return issuingAuthorityCode; }

    public void setIssuingAuthorityCode(String value) { issuingAuthorityCode = value; }
}
