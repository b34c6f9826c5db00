/*
 * Holds only where an identity document was found, as a Quadrilateral, with a getter and a setter.
 * create() passes the given NativeLocalizedIdType to the Java implementation, while CppProxy reads
 * and writes the location in a native record over JNI.
 */
package com.belritra.datacapture.id.internal.module.data;

import com.belritra.datacapture.core.common.geometry.Quadrilateral;
import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class NativeLocalizedOnlyId {

    public static NativeLocalizedOnlyId create(NativeLocalizedIdType type) {
        // The type goes only to the implementation's constructor. This abstract class has no
        // accessor for it, so a value created here cannot be read back through this type.
        return new NativeLocalizedOnlyIdImpl(type);
    }

    public abstract Quadrilateral getLocation();

    public abstract void setLocation(Quadrilateral value);

    public static final class CppProxy extends NativeLocalizedOnlyId {

        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero address is refused before the proxy is registered for native release.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public Quadrilateral getLocation() {
            // Read from native code on every call; the proxy caches nothing.
            return native_getLocation(this.nativeRef);
        }

        @Override
        public void setLocation(Quadrilateral value) {
            // Stores the quadrilateral in the native record, and later calls to getLocation read
            // it from there.
            native_setLocation(this.nativeRef, value);
        }

        private native Quadrilateral native_getLocation(long _nativeRef);

        private native void native_setLocation(long _nativeRef, Quadrilateral value);
    }
}
