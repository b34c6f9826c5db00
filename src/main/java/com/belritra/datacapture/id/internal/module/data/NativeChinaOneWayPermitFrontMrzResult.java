/*
 * Mutable holder for the MRZ data of one permit front, filled by setters after create; all three
 * texts start non-null.
 */
package com.belritra.datacapture.id.internal.module.data;

/**
 * The data read from the MRZ on the front of a China one-way permit.
 */
public class NativeChinaOneWayPermitFrontMrzResult {

    private String documentCode = "";
    private String fullNameSimplifiedChinese = "";
    private String capturedMrz = "";

    public static NativeChinaOneWayPermitFrontMrzResult create() {
        return new NativeChinaOneWayPermitFrontMrzResult();
    }

    public String getDocumentCode() { return documentCode; }

    public void setDocumentCode(String value) { documentCode = value; }

    public String getFullNameSimplifiedChinese() { return fullNameSimplifiedChinese; }

    public void setFullNameSimplifiedChinese(String value) { fullNameSimplifiedChinese = value; }

    public String getCapturedMrz() { return capturedMrz; }

    /**
     * Setters store what they get, null included, replacing the initial value.
     */
    public void setCapturedMrz(String value) { capturedMrz = value; }
}
