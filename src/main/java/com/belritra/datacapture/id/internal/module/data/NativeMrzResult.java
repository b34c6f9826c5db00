/*
 * Carries the fields read from a machine-readable zone: names, dates, country strings, document
 * number and code, a DocumentType and a flag for truncated names. Every field has a getter and a
 * setter. create() returns the Java-side implementation, while CppProxy forwards each call over
 * JNI to the native record at its stored address. Code that reads results works against the
 * abstract type and does not depend on which side stores the data.
 */
package com.belritra.datacapture.id.internal.module.data;

import com.belritra.datacapture.core.internal.module.common.date.NativeDate;
import com.belritra.datacapture.id.data.DocumentType;
import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fields read from a machine-readable zone, held by NativeMrzResultImpl, or stored natively and
 * fetched through CppProxy on every call.
 */
public abstract class NativeMrzResult {

    /**
     * Returns a new empty Java-side record; CppProxy's constructor is private and cannot be used
     * from here.
     */
    public static NativeMrzResult create() {
        return new NativeMrzResultImpl();
    }

    public abstract String getDocumentCode();

    /**
     * A primitive boolean, so it is never null; it defaults to false in Java.
     */
    public abstract boolean getNamesAreTruncated();

    public abstract String getOptional();

    public abstract String getOptional1();

    public abstract String getCapturedMrz();

    public abstract String getFirstName();

    public abstract String getLastName();

    public abstract String getFullName();

    public abstract String getSex();

    /**
     * The three dates here are NativeDate objects from the core module rather than strings, so
     * they cross JNI as objects.
     */
    public abstract NativeDate getDateOfBirth();

    public abstract String getNationality();

    public abstract String getAddress();

    /**
     * Uses DocumentType from the public data package, so values set here are the same enum
     * constants callers compare against.
     */
    public abstract DocumentType getDocumentType();

    public abstract String getIssuingCountry();

    public abstract String getIssuingCountryIso();

    public abstract String getDocumentNumber();

    public abstract NativeDate getDateOfExpiry();

    public abstract NativeDate getDateOfIssue();

    public abstract void setDocumentCode(String value);

    public abstract void setNamesAreTruncated(boolean value);

    public abstract void setOptional(String value);

    public abstract void setOptional1(String value);

    public abstract void setCapturedMrz(String value);

    public abstract void setFirstName(String value);

    public abstract void setLastName(String value);

    public abstract void setFullName(String value);

    public abstract void setSex(String value);

    public abstract void setDateOfBirth(NativeDate value);

    public abstract void setNationality(String value);

    public abstract void setAddress(String value);

    public abstract void setDocumentType(DocumentType value);

    public abstract void setIssuingCountry(String value);

    public abstract void setIssuingCountryIso(String value);

    public abstract void setDocumentNumber(String value);

    public abstract void setDateOfExpiry(NativeDate value);

    public abstract void setDateOfIssue(NativeDate value);

    /**
     * Every getter and setter below makes one JNI call. The Java object holds only the address and
     * a flag, never field values.
     */
    public static final class CppProxy extends NativeMrzResult {

        /**
         * Set once and passed to every native_ method, so all calls on this proxy act on one
         * native record.
         */
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so the native address can only be supplied by code inside this class or from
         * native code.
         */
        private CppProxy(long nativeRef) {
            // Throws for a zero address before registering, so no registered proxy ever wraps a
            // null record.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // djinni's NativeObjectManager calls nativeDestroy with this address once the proxy is
            // unreachable, which frees the native record.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and taking only the address, so it can run after the proxy object itself has been
         * collected.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public String getDocumentCode() {
            // Each getter returns what the native record holds at the time of the call. Two calls
            // separated by a setter therefore see different values.
            return native_getDocumentCode(this.nativeRef);
        }

        @Override
        public boolean getNamesAreTruncated() {
            // Returned as a primitive, so the Java side receives no null here.
            return native_getNamesAreTruncated(this.nativeRef);
        }

        @Override
        public String getOptional() {
            return native_getOptional(this.nativeRef);
        }

        @Override
        public String getOptional1() {
            return native_getOptional1(this.nativeRef);
        }

        @Override
        public String getCapturedMrz() {
            return native_getCapturedMrz(this.nativeRef);
        }

        @Override
        public String getFirstName() {
            return native_getFirstName(this.nativeRef);
        }

        @Override
        public String getLastName() {
            return native_getLastName(this.nativeRef);
        }

        @Override
        public String getFullName() {
            return native_getFullName(this.nativeRef);
        }

        @Override
        public String getSex() {
            return native_getSex(this.nativeRef);
        }

        @Override
        public NativeDate getDateOfBirth() {
            // Dates are rebuilt from native data on each call. Changing the returned NativeDate
            // does not change the record unless it is passed back through a setter.
            return native_getDateOfBirth(this.nativeRef);
        }

        @Override
        public String getNationality() {
            return native_getNationality(this.nativeRef);
        }

        @Override
        public String getAddress() {
            return native_getAddress(this.nativeRef);
        }

        @Override
        public DocumentType getDocumentType() {
            // Yields a DocumentType constant produced by the native side.
            return native_getDocumentType(this.nativeRef);
        }

        @Override
        public String getIssuingCountry() {
            return native_getIssuingCountry(this.nativeRef);
        }

        @Override
        public String getIssuingCountryIso() {
            return native_getIssuingCountryIso(this.nativeRef);
        }

        @Override
        public String getDocumentNumber() {
            return native_getDocumentNumber(this.nativeRef);
        }

        @Override
        public NativeDate getDateOfExpiry() {
            return native_getDateOfExpiry(this.nativeRef);
        }

        @Override
        public NativeDate getDateOfIssue() {
            return native_getDateOfIssue(this.nativeRef);
        }

        @Override
        public void setDocumentCode(String value) {
            // Setters write directly into the native record with no Java-side copy. Other holders
            // of the same proxy see the change on their next read.
            native_setDocumentCode(this.nativeRef, value);
        }

        @Override
        public void setNamesAreTruncated(boolean value) {
            native_setNamesAreTruncated(this.nativeRef, value);
        }

        @Override
        public void setOptional(String value) {
            native_setOptional(this.nativeRef, value);
        }

        @Override
        public void setOptional1(String value) {
            native_setOptional1(this.nativeRef, value);
        }

        @Override
        public void setCapturedMrz(String value) {
            native_setCapturedMrz(this.nativeRef, value);
        }

        @Override
        public void setFirstName(String value) {
            native_setFirstName(this.nativeRef, value);
        }

        @Override
        public void setLastName(String value) {
            native_setLastName(this.nativeRef, value);
        }

        @Override
        public void setFullName(String value) {
            native_setFullName(this.nativeRef, value);
        }

        @Override
        public void setSex(String value) {
            native_setSex(this.nativeRef, value);
        }

        @Override
        public void setDateOfBirth(NativeDate value) {
            native_setDateOfBirth(this.nativeRef, value);
        }

        @Override
        public void setNationality(String value) {
            native_setNationality(this.nativeRef, value);
        }

        @Override
        public void setAddress(String value) {
            native_setAddress(this.nativeRef, value);
        }

        @Override
        public void setDocumentType(DocumentType value) {
            // The enum constant is handed to native code as is; the stored value is read back
            // through native_getDocumentType.
            native_setDocumentType(this.nativeRef, value);
        }

        @Override
        public void setIssuingCountry(String value) {
            native_setIssuingCountry(this.nativeRef, value);
        }

        @Override
        public void setIssuingCountryIso(String value) {
            native_setIssuingCountryIso(this.nativeRef, value);
        }

        @Override
        public void setDocumentNumber(String value) {
            native_setDocumentNumber(this.nativeRef, value);
        }

        @Override
        public void setDateOfExpiry(NativeDate value) {
            native_setDateOfExpiry(this.nativeRef, value);
        }

        @Override
        public void setDateOfIssue(NativeDate value) {
            native_setDateOfIssue(this.nativeRef, value);
        }

        /**
         * These native declarations are bound to native symbols by class and method name. Renaming
         * one without the other fails at the first call, not at load.
         */
        private native String native_getDocumentCode(long _nativeRef);

        private native boolean native_getNamesAreTruncated(long _nativeRef);

        private native String native_getOptional(long _nativeRef);

        private native String native_getOptional1(long _nativeRef);

        private native String native_getCapturedMrz(long _nativeRef);

        private native String native_getFirstName(long _nativeRef);

        private native String native_getLastName(long _nativeRef);

        private native String native_getFullName(long _nativeRef);

        private native String native_getSex(long _nativeRef);

        private native NativeDate native_getDateOfBirth(long _nativeRef);

        private native String native_getNationality(long _nativeRef);

        private native String native_getAddress(long _nativeRef);

        private native DocumentType native_getDocumentType(long _nativeRef);

        private native String native_getIssuingCountry(long _nativeRef);

        private native String native_getIssuingCountryIso(long _nativeRef);

        private native String native_getDocumentNumber(long _nativeRef);

        private native NativeDate native_getDateOfExpiry(long _nativeRef);

        private native NativeDate native_getDateOfIssue(long _nativeRef);

        private native void native_setDocumentCode(long _nativeRef, String value);

        /**
         * Takes a primitive boolean, matching the abstract setter, so no null can reach native
         * code for this field.
         */
        private native void native_setNamesAreTruncated(long _nativeRef, boolean value);

        private native void native_setOptional(long _nativeRef, String value);

        private native void native_setOptional1(long _nativeRef, String value);

        private native void native_setCapturedMrz(long _nativeRef, String value);

        private native void native_setFirstName(long _nativeRef, String value);

        private native void native_setLastName(long _nativeRef, String value);

        private native void native_setFullName(long _nativeRef, String value);

        private native void native_setSex(long _nativeRef, String value);

        private native void native_setDateOfBirth(long _nativeRef, NativeDate value);

        private native void native_setNationality(long _nativeRef, String value);

        private native void native_setAddress(long _nativeRef, String value);

        private native void native_setDocumentType(long _nativeRef, DocumentType value);

        private native void native_setIssuingCountry(long _nativeRef, String value);

        private native void native_setIssuingCountryIso(long _nativeRef, String value);

        private native void native_setDocumentNumber(long _nativeRef, String value);

        private native void native_setDateOfExpiry(long _nativeRef, NativeDate value);

        private native void native_setDateOfIssue(long _nativeRef, NativeDate value);
    }
}
