/*
 * Stores the values of a result read from an MRZ: names, sex, dates, nationality, address,
 * document type, issuing country and number, two optional values and the captured text itself.
 * Each override of the parent's accessors reads or writes its own field with no parsing, check or
 * link between fields, so setting the full name leaves first and last names untouched and nothing
 * is pulled out of the captured text.
 */
package com.belritra.datacapture.id.internal.module.data;

import com.belritra.datacapture.core.internal.module.common.date.NativeDate;
import com.belritra.datacapture.id.data.DocumentType;

/**
 * The Java implementation of NativeMrzResult: every value is held in a field of this object.
 */
public final class NativeMrzResultImpl extends NativeMrzResult {

    /**
     * No field has an initial value: every string and date reads as null and the flag as false
     * until set, unlike the classes here that start strings empty.
     */
    private String documentCode;
    /**
     * Only ever set by the caller; nothing here compares the names to fullName or capturedMrz to
     * work it out.
     */
    private boolean namesAreTruncated;
    /**
     * Two separate optional values are kept, and neither is derived from capturedMrz.
     */
    private String optional;
    private String optional1;
    /**
     * Held as given, so it can disagree with the separate fields if a caller sets them
     * inconsistently.
     */
    private String capturedMrz;
    private String firstName;
    private String lastName;
    private String fullName;
    private String sex;
    private NativeDate dateOfBirth;
    private String nationality;
    private String address;
    private DocumentType documentType;
    /**
     * The country text and its ISO form are set apart and never checked against each other.
     */
    private String issuingCountry;
    private String issuingCountryIso;
    private String documentNumber;
    /**
     * Dates are stored as the given NativeDate references without a copy, so two results set from
     * one date share the same object.
     */
    private NativeDate dateOfExpiry;
    private NativeDate dateOfIssue;

    @Override public String getDocumentCode() { return documentCode; }

    @Override public void setDocumentCode(String value) { documentCode = value; }

    @Override public boolean getNamesAreTruncated() { return namesAreTruncated; }

    @Override public void setNamesAreTruncated(boolean value) { namesAreTruncated = value; }

    @Override public String getOptional() { return optional; }

    @Override public void setOptional(String value) { optional = value; }

    @Override public String getOptional1() { return optional1; }

    @Override public void setOptional1(String value) { optional1 = value; }

    @Override public String getCapturedMrz() { return capturedMrz; }

    @Override public void setCapturedMrz(String value) { capturedMrz = value; }

    @Override public String getFirstName() { return firstName; }

    @Override public void setFirstName(String value) { firstName = value; }

    @Override public String getLastName() { return lastName; }

    @Override public void setLastName(String value) { lastName = value; }

    @Override public String getFullName() { return fullName; }

    @Override public void setFullName(String value) { fullName = value; }

    @Override public String getSex() { return sex; }

    @Override public void setSex(String value) { sex = value; }

    @Override public NativeDate getDateOfBirth() { return dateOfBirth; }

    @Override public void setDateOfBirth(NativeDate value) { dateOfBirth = value; }

    @Override public String getNationality() { return nationality; }

    @Override public void setNationality(String value) { nationality = value; }

    @Override public String getAddress() { return address; }

    @Override public void setAddress(String value) { address = value; }

    @Override public DocumentType getDocumentType() { return documentType; }

    @Override public void setDocumentType(DocumentType value) { documentType = value; }

    @Override public String getIssuingCountry() { return issuingCountry; }

    @Override public void setIssuingCountry(String value) { issuingCountry = value; }

    @Override public String getIssuingCountryIso() { return issuingCountryIso; }

    @Override public void setIssuingCountryIso(String value) { issuingCountryIso = value; }

    @Override public String getDocumentNumber() { return documentNumber; }

    @Override public void setDocumentNumber(String value) { documentNumber = value; }

    @Override public NativeDate getDateOfExpiry() { return dateOfExpiry; }

    @Override public void setDateOfExpiry(NativeDate value) { dateOfExpiry = value; }

    @Override public NativeDate getDateOfIssue() { return dateOfIssue; }

    @Override public void setDateOfIssue(NativeDate value) { dateOfIssue = value; }
}
