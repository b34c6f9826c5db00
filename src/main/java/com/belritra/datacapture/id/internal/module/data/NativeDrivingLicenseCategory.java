/*
 * Holds one licence category entry: a code string plus an issue date and an expiry date, each as a
 * NativeDate. The values are stored either in Java by the implementation that create() returns, or
 * natively behind CppProxy, which forwards every getter and setter over JNI using its stored
 * address. All fields can be read and written through both implementations.
 */
package com.belritra.datacapture.id.internal.module.data;

import com.belritra.datacapture.core.internal.module.common.date.NativeDate;
import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One driving-licence category entry: a code with its own issue and expiry dates.
 */
public abstract class NativeDrivingLicenseCategory {

    /**
     * Returns a new NativeDrivingLicenseCategoryImpl; the proxy cannot be built from Java.
     */
    public static NativeDrivingLicenseCategory create() {
        // NativeDrivingLicenseDetails.createWithBlinkIdData builds its entries here and sets only
        // the code. The two dates then keep whatever the implementation starts with.
        return new NativeDrivingLicenseCategoryImpl();
    }

    public abstract String getCode();

    public abstract NativeDate getDateOfIssue();

    public abstract NativeDate getDateOfExpiry();

    public abstract void setCode(String value);

    public abstract void setDateOfIssue(NativeDate value);

    public abstract void setDateOfExpiry(NativeDate value);

    public static final class CppProxy extends NativeDrivingLicenseCategory {

        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // Rejects a zero address before registering, so every proxy points at a real native
            // entry.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registers with djinni's NativeObjectManager so that nativeDestroy frees the native
            // entry once this proxy is unreachable.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public String getCode() {
            return native_getCode(this.nativeRef);
        }

        @Override
        public NativeDate getDateOfIssue() {
            // Each call fetches the date anew from native code; the proxy keeps no copy.
            return native_getDateOfIssue(this.nativeRef);
        }

        @Override
        public NativeDate getDateOfExpiry() {
            return native_getDateOfExpiry(this.nativeRef);
        }

        @Override
        public void setCode(String value) {
            native_setCode(this.nativeRef, value);
        }

        @Override
        public void setDateOfIssue(NativeDate value) {
            // Passes the NativeDate across JNI to be stored in the native entry. Later reads come
            // back through native_getDateOfIssue, not from this argument.
            native_setDateOfIssue(this.nativeRef, value);
        }

        @Override
        public void setDateOfExpiry(NativeDate value) {
            native_setDateOfExpiry(this.nativeRef, value);
        }

        /**
         * These native declarations take the stored address explicitly and bind by name, so they
         * must stay in step with the public methods above.
         */
        private native String native_getCode(long _nativeRef);

        private native NativeDate native_getDateOfIssue(long _nativeRef);

        private native NativeDate native_getDateOfExpiry(long _nativeRef);

        private native void native_setCode(long _nativeRef, String value);

        private native void native_setDateOfIssue(long _nativeRef, NativeDate value);

        private native void native_setDateOfExpiry(long _nativeRef, NativeDate value);
    }
}
