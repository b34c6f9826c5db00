/*
 * Gives Java a typed view of a record read from a Common Access Card barcode, with one getter and
 * one setter for each field. create() returns the Java-side implementation, while CppProxy wraps
 * the address of a native record and forwards every call over JNI with that address as the first
 * argument. Callers only ever hold the abstract type, so code that reads a result works the same
 * whichever side stores it. A proxy must be built with a non-zero address, and registering it with
 * djinni's NativeObjectManager ties the native record's release to the proxy's lifetime.
 */
package com.belritra.datacapture.id.internal.module.data;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java view of a native record holding the fields read from a Common Access Card barcode. Every
 * accessor is abstract. NativeCommonAccessCardBarcodeResultImpl holds the values in fields;
 * CppProxy keeps no field values in Java and forwards each call to native code.
 */
public abstract class NativeCommonAccessCardBarcodeResult {

    /**
     * Returns a new NativeCommonAccessCardBarcodeResultImpl.
     */
    public static NativeCommonAccessCardBarcodeResult create() {
        // CppProxy's constructor is private, so this is the only way for Java callers outside this
        // class to get a fresh, empty record.
        return new NativeCommonAccessCardBarcodeResultImpl();
    }

    public abstract String getVersion();

    /**
     * This field is an int, so it cannot be null and has a default of zero in Java; the other
     * eleven fields are Strings.
     */
    public abstract int getPersonDesignatorDocument();

    public abstract String getPersonDesignatorTypeCode();

    public abstract String getEdiPersonIdentifier();

    public abstract String getPersonnelCategoryCode();

    public abstract String getBranchOfService();

    public abstract String getPersonnelEntitlementConditionType();

    public abstract String getRank();

    public abstract String getPayPlanCode();

    public abstract String getPayPlanGradeCode();

    public abstract String getCardInstanceIdentifier();

    public abstract String getPersonMiddleInitial();

    /**
     * The setters match the getters one for one, so every field can be written as well as read
     * through either implementation.
     */
    public abstract void setVersion(String value);

    public abstract void setPersonDesignatorDocument(int value);

    public abstract void setPersonDesignatorTypeCode(String value);

    public abstract void setEdiPersonIdentifier(String value);

    public abstract void setPersonnelCategoryCode(String value);

    public abstract void setBranchOfService(String value);

    public abstract void setPersonnelEntitlementConditionType(String value);

    public abstract void setRank(String value);

    public abstract void setPayPlanCode(String value);

    public abstract void setPayPlanGradeCode(String value);

    public abstract void setCardInstanceIdentifier(String value);

    public abstract void setPersonMiddleInitial(String value);

    /**
     * A thin wrapper over a native record. It holds no field values of its own, so the native
     * object is the single place where the data lives.
     */
    public static final class CppProxy extends NativeCommonAccessCardBarcodeResult {

        /**
         * Fixed at construction and passed to every native_ call, so all calls on one proxy act on
         * the same native record.
         */
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so Java code outside this class cannot build a proxy; the address it wraps has
         * to come from native code.
         */
        private CppProxy(long nativeRef) {
            // A zero address is refused before the object is registered, so no proxy ever stands
            // for a missing native record.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Hands the proxy and its address to djinni's NativeObjectManager, which calls the
            // static nativeDestroy with that address once the proxy is no longer reachable. If
            // this call is dropped, the native record is never freed.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and keyed by address alone, so the release path can free the native record after
         * the proxy object itself is gone.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public String getVersion() {
            // Nothing is cached in Java. Each getter crosses JNI and returns what the native
            // record holds at the time of the call.
            return native_getVersion(this.nativeRef);
        }

        @Override
        public int getPersonDesignatorDocument() {
            return native_getPersonDesignatorDocument(this.nativeRef);
        }

        @Override
        public String getPersonDesignatorTypeCode() {
            return native_getPersonDesignatorTypeCode(this.nativeRef);
        }

        @Override
        public String getEdiPersonIdentifier() {
            return native_getEdiPersonIdentifier(this.nativeRef);
        }

        @Override
        public String getPersonnelCategoryCode() {
            return native_getPersonnelCategoryCode(this.nativeRef);
        }

        @Override
        public String getBranchOfService() {
            return native_getBranchOfService(this.nativeRef);
        }

        @Override
        public String getPersonnelEntitlementConditionType() {
            return native_getPersonnelEntitlementConditionType(this.nativeRef);
        }

        @Override
        public String getRank() {
            return native_getRank(this.nativeRef);
        }

        @Override
        public String getPayPlanCode() {
            return native_getPayPlanCode(this.nativeRef);
        }

        @Override
        public String getPayPlanGradeCode() {
            return native_getPayPlanGradeCode(this.nativeRef);
        }

        @Override
        public String getCardInstanceIdentifier() {
            return native_getCardInstanceIdentifier(this.nativeRef);
        }

        @Override
        public String getPersonMiddleInitial() {
            return native_getPersonMiddleInitial(this.nativeRef);
        }

        @Override
        public void setVersion(String value) {
            // Writes straight into the native record, and no Java copy is kept. The next getter
            // call on this proxy, or on any other holder of the same record, reads the new value.
            native_setVersion(this.nativeRef, value);
        }

        @Override
        public void setPersonDesignatorDocument(int value) {
            native_setPersonDesignatorDocument(this.nativeRef, value);
        }

        @Override
        public void setPersonDesignatorTypeCode(String value) {
            native_setPersonDesignatorTypeCode(this.nativeRef, value);
        }

        @Override
        public void setEdiPersonIdentifier(String value) {
            native_setEdiPersonIdentifier(this.nativeRef, value);
        }

        @Override
        public void setPersonnelCategoryCode(String value) {
            native_setPersonnelCategoryCode(this.nativeRef, value);
        }

        @Override
        public void setBranchOfService(String value) {
            native_setBranchOfService(this.nativeRef, value);
        }

        @Override
        public void setPersonnelEntitlementConditionType(String value) {
            native_setPersonnelEntitlementConditionType(this.nativeRef, value);
        }

        @Override
        public void setRank(String value) {
            native_setRank(this.nativeRef, value);
        }

        @Override
        public void setPayPlanCode(String value) {
            native_setPayPlanCode(this.nativeRef, value);
        }

        @Override
        public void setPayPlanGradeCode(String value) {
            native_setPayPlanGradeCode(this.nativeRef, value);
        }

        @Override
        public void setCardInstanceIdentifier(String value) {
            native_setCardInstanceIdentifier(this.nativeRef, value);
        }

        @Override
        public void setPersonMiddleInitial(String value) {
            native_setPersonMiddleInitial(this.nativeRef, value);
        }

        /**
         * Each declaration is paired by name with the public method that calls it. JNI binds these
         * to native symbols derived from the class and method names, so renaming either side
         * breaks the link at run time.
         */
        private native String native_getVersion(long _nativeRef);

        private native int native_getPersonDesignatorDocument(long _nativeRef);

        private native String native_getPersonDesignatorTypeCode(long _nativeRef);

        private native String native_getEdiPersonIdentifier(long _nativeRef);

        private native String native_getPersonnelCategoryCode(long _nativeRef);

        private native String native_getBranchOfService(long _nativeRef);

        private native String native_getPersonnelEntitlementConditionType(long _nativeRef);

        private native String native_getRank(long _nativeRef);

        private native String native_getPayPlanCode(long _nativeRef);

        private native String native_getPayPlanGradeCode(long _nativeRef);

        private native String native_getCardInstanceIdentifier(long _nativeRef);

        private native String native_getPersonMiddleInitial(long _nativeRef);

        private native void native_setVersion(long _nativeRef, String value);

        private native void native_setPersonDesignatorDocument(long _nativeRef, int value);

        private native void native_setPersonDesignatorTypeCode(long _nativeRef, String value);

        private native void native_setEdiPersonIdentifier(long _nativeRef, String value);

        private native void native_setPersonnelCategoryCode(long _nativeRef, String value);

        private native void native_setBranchOfService(long _nativeRef, String value);

        private native void native_setPersonnelEntitlementConditionType(long _nativeRef, String value);

        private native void native_setRank(long _nativeRef, String value);

        private native void native_setPayPlanCode(long _nativeRef, String value);

        private native void native_setPayPlanGradeCode(long _nativeRef, String value);

        private native void native_setCardInstanceIdentifier(long _nativeRef, String value);

        private native void native_setPersonMiddleInitial(long _nativeRef, String value);
    }
}
