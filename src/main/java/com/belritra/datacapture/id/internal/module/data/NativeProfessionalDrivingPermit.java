/*
 * Holds a list of code strings and an expiry date for a professional driving permit. Unlike the
 * other records in this package, create() is itself a native method, so new instances are produced
 * by native code. CppProxy forwards each getter and setter over JNI to the native record at its
 * stored address.
 */
package com.belritra.datacapture.id.internal.module.data;

import com.belritra.datacapture.core.internal.module.common.date.NativeDate;
import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class NativeProfessionalDrivingPermit {

    /**
     * Declared native, so the returned object and its starting values come from native code rather
     * than from a Java constructor.
     */
    public static native NativeProfessionalDrivingPermit create();

    /**
     * The codes are an ArrayList of plain strings rather than objects.
     */
    public abstract ArrayList<String> getCodes();

    public abstract NativeDate getDateOfExpiry();

    public abstract void setCodes(ArrayList<String> value);

    public abstract void setDateOfExpiry(NativeDate value);

    public static final class CppProxy extends NativeProfessionalDrivingPermit {

        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // Refuses a zero address before registering the proxy for native release.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registers with djinni's NativeObjectManager, which frees the native record through
            // nativeDestroy once the proxy is unreachable.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public NativeDate getDateOfExpiry() {
            return native_getDateOfExpiry(this.nativeRef);
        }

        @Override
        public ArrayList<String> getCodes() {
            // The list is produced by native code on each call. Changes to the returned ArrayList
            // stay in Java until it is passed to setCodes.
            return native_getCodes(this.nativeRef);
        }

        @Override
        public void setDateOfExpiry(NativeDate value) {
            native_setDateOfExpiry(this.nativeRef, value);
        }

        @Override
        public void setCodes(ArrayList<String> value) {
            // Replaces the stored codes with the whole list in one JNI call.
            native_setCodes(this.nativeRef, value);
        }

        /**
         * These natives bind by name and take the stored address first; their order here does not
         * matter to JNI.
         */
        private native NativeDate native_getDateOfExpiry(long _nativeRef);

        private native ArrayList<String> native_getCodes(long _nativeRef);

        private native void native_setDateOfExpiry(long _nativeRef, NativeDate value);

        private native void native_setCodes(long _nativeRef, ArrayList<String> value);
    }
}
