/*
 * Holds a driving licence's categories, restrictions and endorsements, each in a field behind an
 * override of the parent's accessors.
 */
package com.belritra.datacapture.id.internal.module.data;

import java.util.ArrayList;

/**
 * The Java implementation of NativeDrivingLicenseDetails: every value is held in a field of this
 * object.
 */
public final class NativeDrivingLicenseDetailsImpl extends NativeDrivingLicenseDetails {

    /**
     * Starts as an empty list, so iteration works before any set; the setter keeps the caller's
     * list itself, so later edits to it appear here.
     */
    private ArrayList<NativeDrivingLicenseCategory> drivingLicenseCategories = new ArrayList<>();
    /**
     * Both strings start as null rather than empty, unlike the category list.
     */
    private String restrictions;
    private String endorsements;

    @Override
    public ArrayList<NativeDrivingLicenseCategory> getDrivingLicenseCategories() {
        return drivingLicenseCategories;
    }

    @Override
    public void setDrivingLicenseCategories(ArrayList<NativeDrivingLicenseCategory> value) {
        drivingLicenseCategories = value;
    }

    @Override public String getRestrictions() { return restrictions; }

    @Override public void setRestrictions(String value) { restrictions = value; }

    @Override public String getEndorsements() { return endorsements; }

    @Override public void setEndorsements(String value) { endorsements = value; }
}
