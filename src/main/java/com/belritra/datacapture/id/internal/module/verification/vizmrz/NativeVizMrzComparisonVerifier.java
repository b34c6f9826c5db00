/*
 * Maps a NativeCapturedId to a NativeVizMrzComparisonResult through a single verify method. create
 * returns the Impl. CppProxy forwards verify, together with its handle, to native code and returns
 * whatever native code returns.
 */
package com.belritra.datacapture.id.internal.module.verification.vizmrz;

import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext;
import com.belritra.datacapture.id.internal.module.data.NativeCapturedId;
import com.snapchat.djinni.NativeObjectManager;

public abstract class NativeVizMrzComparisonVerifier {

    public static NativeVizMrzComparisonVerifierImpl create(
            final NativeDataCaptureContext nativeDataCaptureContext) {
        // CppProxy is final, so the Impl built here is a separate subclass and never a
        // native-backed proxy.
        return new NativeVizMrzComparisonVerifierImpl();
    }

    /**
     * One captured ID in, one comparison result with five checks out.
     */
    public abstract NativeVizMrzComparisonResult verify(final NativeCapturedId nativeCapturedId);

    public static final class CppProxy extends NativeVizMrzComparisonVerifier
    {
        private final long nativeRef;
        private final java.util.concurrent.atomic.AtomicBoolean destroyed = new java.util.concurrent.atomic.AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        @Override
        public NativeVizMrzComparisonResult verify(final NativeCapturedId nativeCapturedId)
        {
            // The captured ID is passed to native code unchanged, next to the handle.
            return native_verify(this.nativeRef, nativeCapturedId);
        }
        private native NativeVizMrzComparisonResult native_verify(
                long _nativeRef, final NativeCapturedId nativeCapturedId);

        /**
         * Static release hook, reached through the NativeObjectManager registration in the
         * constructor.
         */
        public static native void nativeDestroy(long nativeRef);
    }
}
