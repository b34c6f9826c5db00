/*
 * Groups a licence's category entries with its restriction and endorsement strings. The data lives
 * either in the Java implementation from create() or natively behind CppProxy, which forwards
 * every call over JNI. createWithBlinkIdData converts a single category string into
 * NativeDrivingLicenseCategory entries and then fills a new record through the setters. This means
 * that factory only ever returns the Java-side implementation.
 */
package com.belritra.datacapture.id.internal.module.data;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Driving-licence details: a list of category entries plus restriction and endorsement strings.
 */
public abstract class NativeDrivingLicenseDetails {

    public static NativeDrivingLicenseDetails create() {
        // Returns an empty Java-side record; createWithBlinkIdData calls this as well.
        return new NativeDrivingLicenseDetailsImpl();
    }

    /**
     * Takes categories as one string, unlike the setter below, which takes a list of category
     * objects. The string holds the category codes split by spaces, commas, semicolons or
     * slashes; each code becomes an entry with no dates.
     */
    public static NativeDrivingLicenseDetails createWithBlinkIdData(String restrictions, String endorsements, String categories) {
        // Entries keep the order in which their codes appear in the input string.
        ArrayList<NativeDrivingLicenseCategory> entries = new ArrayList<>();
        // The regex treats any run of separators as a single break. For example, "B, C1/CE" gives
        // B, C1 and CE. A null categories string throws a NullPointerException here, before any
        // record is made.
        for (String code : categories.split("[\\s,;/]+")) {
            // Needed because a leading separator, as in " B", yields an empty first piece, and an
            // empty input yields one empty piece. Skipping them means "" produces an empty list
            // rather than a category with a blank code.
            if (code.isEmpty()) continue;
            NativeDrivingLicenseCategory category = NativeDrivingLicenseCategory.create();
            category.setCode(code);
            entries.add(category);
        }
        NativeDrivingLicenseDetails details = create();
        // Restrictions and endorsements are stored exactly as given, with no splitting or
        // trimming.
        details.setRestrictions(restrictions);
        details.setEndorsements(endorsements);
        // The list is handed over whole, after all entries are built; an input with no codes still
        // sets an empty list.
        details.setDrivingLicenseCategories(entries);
        return details;
    }

    public abstract ArrayList<NativeDrivingLicenseCategory> getDrivingLicenseCategories();

    public abstract String getRestrictions();

    public abstract String getEndorsements();

    public abstract void setDrivingLicenseCategories(ArrayList<NativeDrivingLicenseCategory> value);

    public abstract void setRestrictions(String value);

    public abstract void setEndorsements(String value);

    /**
     * Keeps no Java fields for the data; the three values live only in the native record at
     * nativeRef.
     */
    public static final class CppProxy extends NativeDrivingLicenseDetails {

        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero address throws before registration, so a proxy never stands for a missing
            // record.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Ties the native record's release to this proxy through djinni's NativeObjectManager,
            // which calls nativeDestroy with the address.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public ArrayList<NativeDrivingLicenseCategory> getDrivingLicenseCategories() {
            // The list is built by the native call on each request. Changing the returned
            // ArrayList does not change the record unless it is passed back through
            // setDrivingLicenseCategories.
            return native_getDrivingLicenseCategories(this.nativeRef);
        }

        @Override
        public String getRestrictions() {
            return native_getRestrictions(this.nativeRef);
        }

        @Override
        public String getEndorsements() {
            return native_getEndorsements(this.nativeRef);
        }

        @Override
        public void setDrivingLicenseCategories(ArrayList<NativeDrivingLicenseCategory> value) {
            // Sends the whole list across JNI, replacing the stored categories in one call.
            native_setDrivingLicenseCategories(this.nativeRef, value);
        }

        @Override
        public void setRestrictions(String value) {
            native_setRestrictions(this.nativeRef, value);
        }

        @Override
        public void setEndorsements(String value) {
            native_setEndorsements(this.nativeRef, value);
        }

        /**
         * These native declarations bind by name to native symbols and take the stored address as
         * their first argument.
         */
        private native ArrayList<NativeDrivingLicenseCategory> native_getDrivingLicenseCategories(long _nativeRef);

        private native String native_getRestrictions(long _nativeRef);

        private native String native_getEndorsements(long _nativeRef);

        private native void native_setDrivingLicenseCategories(long _nativeRef, ArrayList<NativeDrivingLicenseCategory> value);

        private native void native_setRestrictions(long _nativeRef, String value);

        private native void native_setEndorsements(long _nativeRef, String value);
    }
}
