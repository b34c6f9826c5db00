/*
 * Stores the values of a Common Access Card barcode result in a final subclass whose overrides of
 * the parent's getters and setters each read or write one field. Nothing is validated, converted
 * or derived, and no setter depends on another, so they can be called in any order and each value
 * comes back exactly as it was set.
 */
package com.belritra.datacapture.id.internal.module.data;

/**
 * The Java implementation of NativeCommonAccessCardBarcodeResult: every value is held in a field of
 * this object.
 */
public final class NativeCommonAccessCardBarcodeResultImpl extends NativeCommonAccessCardBarcodeResult {

    /**
     * Every string field starts as an empty string, so its getter returns non-null until the
     * matching setter is given null.
     */
    private String version = "";
    /**
     * The only numeric field; it starts at 0, the Java default for an int.
     */
    private int personDesignatorDocument;
    private String personDesignatorTypeCode = "";
    private String ediPersonIdentifier = "";
    private String personnelCategoryCode = "";
    private String branchOfService = "";
    private String personnelEntitlementConditionType = "";
    private String rank = "";
    private String payPlanCode = "";
    private String payPlanGradeCode = "";
    private String cardInstanceIdentifier = "";
    private String personMiddleInitial = "";

    /**
     * Getters hand back the stored reference; strings are immutable, so a caller can't change this
     * object's state through a returned value.
     */
    @Override public String getVersion() { return version; }

    @Override public void setVersion(String value) { version = value; }

    @Override public int getPersonDesignatorDocument() { return personDesignatorDocument; }

    /**
     * Any int, negative included, is stored with no range check; since 0 is also the default, a
     * set 0 can't be told apart from an unset value.
     */
    @Override
    public void setPersonDesignatorDocument(int value) {
        personDesignatorDocument = value;
    }

    @Override public String getPersonDesignatorTypeCode() { return personDesignatorTypeCode; }

    @Override
    public void setPersonDesignatorTypeCode(String value) {
        personDesignatorTypeCode = value;
    }

    @Override public String getEdiPersonIdentifier() { return ediPersonIdentifier; }

    @Override public void setEdiPersonIdentifier(String value) { ediPersonIdentifier = value; }

    @Override public String getPersonnelCategoryCode() { return personnelCategoryCode; }

    @Override public void setPersonnelCategoryCode(String value) { personnelCategoryCode = value; }

    @Override public String getBranchOfService() { return branchOfService; }

    @Override public void setBranchOfService(String value) { branchOfService = value; }

    @Override
    public String getPersonnelEntitlementConditionType() {
        return personnelEntitlementConditionType;
    }

    @Override
    public void setPersonnelEntitlementConditionType(String value) {
        personnelEntitlementConditionType = value;
    }

    @Override public String getRank() { return rank; }

    @Override public void setRank(String value) { rank = value; }

    @Override public String getPayPlanCode() { return payPlanCode; }

    @Override public void setPayPlanCode(String value) { payPlanCode = value; }

    @Override public String getPayPlanGradeCode() { return payPlanGradeCode; }

    @Override public void setPayPlanGradeCode(String value) { payPlanGradeCode = value; }

    @Override public String getCardInstanceIdentifier() { return cardInstanceIdentifier; }

    @Override
    public void setCardInstanceIdentifier(String value) {
        cardInstanceIdentifier = value;
    }

    @Override public String getPersonMiddleInitial() { return personMiddleInitial; }

    @Override public void setPersonMiddleInitial(String value) { personMiddleInitial = value; }
}
