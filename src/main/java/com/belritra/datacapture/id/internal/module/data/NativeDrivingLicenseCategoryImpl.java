/*
 * Holds one driving licence category as its code plus issue and expiry dates, each behind an
 * override of the parent's accessors that reads or writes a field.
 */
package com.belritra.datacapture.id.internal.module.data;

import com.belritra.datacapture.core.internal.module.common.date.NativeDate;

/**
 * The Java implementation of NativeDrivingLicenseCategory: every value is held in a field of this
 * object.
 */
public final class NativeDrivingLicenseCategoryImpl extends NativeDrivingLicenseCategory {

    private String code = "";
    /**
     * Both dates start as null, unlike the code's empty string, so callers must expect null when
     * no date was set.
     */
    private NativeDate dateOfIssue;
    private NativeDate dateOfExpiry;

    @Override public String getCode() { return code; }

    @Override public void setCode(String value) { code = value; }

    @Override public NativeDate getDateOfIssue() { return dateOfIssue; }

    @Override public void setDateOfIssue(NativeDate value) { dateOfIssue = value; }

    @Override public NativeDate getDateOfExpiry() { return dateOfExpiry; }

    @Override public void setDateOfExpiry(NativeDate value) { dateOfExpiry = value; }
}
