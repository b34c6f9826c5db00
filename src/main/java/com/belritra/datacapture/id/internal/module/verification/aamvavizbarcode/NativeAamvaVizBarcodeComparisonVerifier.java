/*
 * Takes a NativeCapturedId and returns a NativeAamvaVizBarcodeComparisonResult through a single
 * verify method. create builds the Impl from a capture context. CppProxy forwards verify with its
 * native handle and returns whatever native code returns.
 */
package com.belritra.datacapture.id.internal.module.verification.aamvavizbarcode;

import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext;
import com.belritra.datacapture.id.internal.module.data.NativeCapturedId;
import com.snapchat.djinni.NativeObjectManager;

public abstract class NativeAamvaVizBarcodeComparisonVerifier {

    /**
     * The context may be null: a verifier without a context has no mismatch highlighting.
     */
    public static NativeAamvaVizBarcodeComparisonVerifierImpl create(NativeDataCaptureContext context) {
        // The context is passed straight to the Impl constructor without a null check here, so any
        // null handling lives in the Impl.
        return new NativeAamvaVizBarcodeComparisonVerifierImpl(context);
    }

    /**
     * The only operation of a verifier: one captured ID in, one comparison result out.
     */
    public abstract NativeAamvaVizBarcodeComparisonResult verify(NativeCapturedId capturedId);

    public static final class CppProxy extends NativeAamvaVizBarcodeComparisonVerifier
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
        public NativeAamvaVizBarcodeComparisonResult verify(NativeCapturedId capturedId)
        {
            // The captured ID is handed to native code unchanged, together with the handle.
            return native_verify(this.nativeRef, capturedId);
        }
        private native NativeAamvaVizBarcodeComparisonResult native_verify(long _nativeRef, NativeCapturedId capturedId);

        /**
         * Release hook keyed by handle, reached through the NativeObjectManager registration made
         * in the constructor.
         */
        public static native void nativeDestroy(long nativeRef);
    }
}
