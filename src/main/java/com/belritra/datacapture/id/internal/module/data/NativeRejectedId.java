/*
 * Describes a document that was found but rejected, as its location plus a RejectionReason.
 * CppProxy answers every call from the native record at its stored address over JNI. The location
 * can be changed through setLocation, but the reason has no setter and stays as the native code or
 * implementation set it.
 */
package com.belritra.datacapture.id.internal.module.data;

import com.belritra.datacapture.core.common.geometry.Quadrilateral;
import com.belritra.datacapture.id.data.RejectionReason;
import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A rejected document as seen from Java: where it was and why. There is no create(); instances
 * come from native code or from NativeRejectedIdImpl's constructor.
 */
public abstract class NativeRejectedId {

    public abstract Quadrilateral getLocation();

    /**
     * Read-only through this type, because no matching setter is declared.
     */
    public abstract RejectionReason getRejectionReason();

    public abstract void setLocation(Quadrilateral value);

    public static final class CppProxy extends NativeRejectedId {

        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero address throws before registration, so a proxy never wraps a missing record.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Links the native record's release to this proxy through djinni's NativeObjectManager
            // and the static nativeDestroy below.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public Quadrilateral getLocation() {
            return native_getLocation(this.nativeRef);
        }

        @Override
        public RejectionReason getRejectionReason() {
            // Fetched from native code on each call and returned as a RejectionReason constant.
            return native_getRejectionReason(this.nativeRef);
        }

        @Override
        public void setLocation(Quadrilateral value) {
            // Writes the new quadrilateral into the native record, and later calls to getLocation
            // return it from there.
            native_setLocation(this.nativeRef, value);
        }

        private native Quadrilateral native_getLocation(long _nativeRef);

        private native RejectionReason native_getRejectionReason(long _nativeRef);

        private native void native_setLocation(long _nativeRef, Quadrilateral value);
    }
}
