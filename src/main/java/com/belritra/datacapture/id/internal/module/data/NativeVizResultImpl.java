/*
 * Stores everything read from a document's VIZ: personal data, document identity and issuer,
 * driving licence details, the US REAL ID status, which sides were captured, and where each field
 * lies on each side image. Plain fields back the parent's accessors; only the field locations have
 * logic, a two-level map filled one entry at a time by setFieldLocation and read back by
 * getFieldLocation. Two extra public setters, for the whole map and the ISO jurisdiction, reach
 * values the parent's setters don't. No value is derived from another, so the full name is never
 * built from first and last names.
 */
package com.belritra.datacapture.id.internal.module.data;

import com.belritra.datacapture.core.common.geometry.Quadrilateral;
import com.belritra.datacapture.core.internal.module.common.date.NativeDate;
import com.belritra.datacapture.id.data.DocumentType;
import com.belritra.datacapture.id.data.IdImageType;
import com.belritra.datacapture.id.data.SupportedSides;
import com.belritra.datacapture.id.data.UsRealIdStatus;

import java.util.HashMap;

/**
 * The Java implementation of NativeVizResult: every value, field locations included, is held in a
 * field of this object. Field locations are kept by side, then by field name.
 */
public final class NativeVizResultImpl extends NativeVizResult {

    /**
     * Most fields start null; fullName, capturedSides and fieldLocations are the exceptions, so
     * code reading a fresh result must expect null for the rest.
     */
    private String firstName;
    private String lastName;
    private String secondaryLastName;
    /**
     * Starts empty rather than null, so a fresh result has a non-null full name even when no name
     * was read, until setFullName is given null.
     */
    private String fullName = "";
    private String sex;
    private NativeDate dateOfBirth;
    private String nationality;
    private String address;
    private String additionalNameInformation;
    private String additionalAddressInformation;
    private String placeOfBirth;
    private String race;
    private String religion;
    private String profession;
    private String maritalStatus;
    private String residentialStatus;
    private String employer;
    private DocumentType documentType;
    /**
     * The country text and its ISO form are separate fields and are never checked against each
     * other or against documentType.
     */
    private String issuingCountry;
    private String issuingCountryIso;
    private String documentNumber;
    private NativeDate dateOfExpiry;
    private NativeDate dateOfIssue;
    private String bloodType;
    private String sponsor;
    private String mothersName;
    private String fathersName;
    private String personalIdNumber;
    private String documentAdditionalNumber;
    private String issuingJurisdiction;
    private String issuingAuthority;
    /**
     * Null until set, and kept as the caller's object, so changes made to it later appear through
     * this result.
     */
    private NativeDrivingLicenseDetails drivingLicenseDetails;
    private UsRealIdStatus usRealIdStatus;
    /**
     * Defaults to FRONT_ONLY, the same default the capture settings use, so a fresh result reports
     * one captured side.
     */
    private SupportedSides capturedSides = SupportedSides.FRONT_ONLY;
    /**
     * Independent of capturedSides: a result may report FRONT_ONLY and still say the back is
     * supported, and nothing here ties the two.
     */
    private boolean isBackSideCaptureSupported;
    /**
     * Null until setIssuingJurisdictionIso runs; it is not tied to issuingJurisdiction or
     * issuingCountryIso.
     */
    private String issuingJurisdictionIso;
    /**
     * Outer key is the image side, inner key the field name; a side enters the outer map only when
     * a location is first set for it, so an empty outer map means no locations at all.
     */
    private HashMap<IdImageType, HashMap<String, Quadrilateral>> fieldLocations = new HashMap<>();

    @Override public String getFirstName() { return firstName; }

    @Override public void setFirstName(String value) { firstName = value; }

    @Override public String getLastName() { return lastName; }

    @Override public void setLastName(String value) { lastName = value; }

    @Override public String getSecondaryLastName() { return secondaryLastName; }

    @Override public void setSecondaryLastName(String value) { secondaryLastName = value; }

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

    @Override public String getAdditionalNameInformation() { return additionalNameInformation; }

    @Override
    public void setAdditionalNameInformation(String value) {
        additionalNameInformation = value;
    }

    @Override
    public String getAdditionalAddressInformation() {
        return additionalAddressInformation;
    }

    @Override
    public void setAdditionalAddressInformation(String value) {
        additionalAddressInformation = value;
    }

    @Override public String getPlaceOfBirth() { return placeOfBirth; }

    @Override public void setPlaceOfBirth(String value) { placeOfBirth = value; }

    @Override public String getRace() { return race; }

    @Override public void setRace(String value) { race = value; }

    @Override public String getReligion() { return religion; }

    @Override public void setReligion(String value) { religion = value; }

    @Override public String getProfession() { return profession; }

    @Override public void setProfession(String value) { profession = value; }

    @Override public String getMaritalStatus() { return maritalStatus; }

    @Override public void setMaritalStatus(String value) { maritalStatus = value; }

    @Override public String getResidentialStatus() { return residentialStatus; }

    @Override public void setResidentialStatus(String value) { residentialStatus = value; }

    @Override public String getEmployer() { return employer; }

    @Override public void setEmployer(String value) { employer = value; }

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

    @Override public String getBloodType() { return bloodType; }

    @Override public void setBloodType(String value) { bloodType = value; }

    @Override public String getSponsor() { return sponsor; }

    @Override public void setSponsor(String value) { sponsor = value; }

    @Override public String getMothersName() { return mothersName; }

    @Override public void setMothersName(String value) { mothersName = value; }

    @Override public String getFathersName() { return fathersName; }

    @Override public void setFathersName(String value) { fathersName = value; }

    @Override public String getPersonalIdNumber() { return personalIdNumber; }

    @Override public void setPersonalIdNumber(String value) { personalIdNumber = value; }

    @Override public String getDocumentAdditionalNumber() { return documentAdditionalNumber; }

    @Override
    public void setDocumentAdditionalNumber(String value) {
        documentAdditionalNumber = value;
    }

    @Override public String getIssuingJurisdiction() { return issuingJurisdiction; }

    @Override public void setIssuingJurisdiction(String value) { issuingJurisdiction = value; }

    @Override public String getIssuingAuthority() { return issuingAuthority; }

    @Override public void setIssuingAuthority(String value) { issuingAuthority = value; }

    @Override
    public NativeDrivingLicenseDetails getDrivingLicenseDetails() {
        return drivingLicenseDetails;
    }

    @Override
    public void setDrivingLicenseDetails(NativeDrivingLicenseDetails value) {
        drivingLicenseDetails = value;
    }

    @Override public UsRealIdStatus getUsRealIdStatus() { return usRealIdStatus; }

    @Override public void setUsRealIdStatus(UsRealIdStatus value) { usRealIdStatus = value; }

    @Override public SupportedSides getCapturedSides() { return capturedSides; }

    @Override public void setCapturedSides(SupportedSides value) { capturedSides = value; }

    @Override public boolean getIsBackSideCaptureSupported() { return isBackSideCaptureSupported; }

    @Override
    public void setIsBackSideCaptureSupported(boolean value) {
        isBackSideCaptureSupported = value;
    }

    @Override public String getIssuingJurisdictionIso() { return issuingJurisdictionIso; }

    /**
     * NativeVizResult has no setter for the ISO jurisdiction; this one lets a result read from JSON
     * carry it.
     */
    public void setIssuingJurisdictionIso(String value) { issuingJurisdictionIso = value; }

    /**
     * Adds or replaces one field's location on one side; a second call with the same side and name
     * overwrites the first, and other sides are untouched.
     */
    @Override
    public void setFieldLocation(String fieldName, Quadrilateral quadrilateral, IdImageType side) {
        HashMap<String, Quadrilateral> locations = fieldLocations.get(side);
        // Creates and registers the inner map in one step for a new side; the assignment inside
        // put leaves the local pointing at the stored map, so the next put lands in it. Example:
        // on an empty result, setting "name" on ID_FRONT builds {ID_FRONT: {name: q}}.
        if (locations == null) fieldLocations.put(side, locations = new HashMap<>());
        // HashMap accepts a null quadrilateral as a value, after which getFieldLocation returns
        // null just as if nothing had been set.
        locations.put(fieldName, quadrilateral);
    }

    /**
     * The location set for the field on the given side, or null when none was set.
     */
    public Quadrilateral getFieldLocation(String fieldName, IdImageType side) {
        // A missing side and a missing field name both give null, so callers can't tell which was
        // absent.
        HashMap<String, Quadrilateral> locations = fieldLocations.get(side);
        // Example: after setting only "name" on ID_FRONT, asking for "name" on another side
        // returns null from the outer miss, and "dob" on ID_FRONT returns null from the inner
        // miss.
        return locations == null ? null : locations.get(fieldName);
    }

    /**
     * Returns the live map, not a copy, so changes a caller makes to it or its inner maps change
     * this result.
     */
    public HashMap<IdImageType, HashMap<String, Quadrilateral>> getFieldLocations() {
        return fieldLocations;
    }

    /**
     * Replaces the whole map with the caller's own, which later setFieldLocation calls write into;
     * locations set before are dropped.
     */
    public void setFieldLocations(HashMap<IdImageType, HashMap<String, Quadrilateral>> value) {
        fieldLocations = value;
    }
}
