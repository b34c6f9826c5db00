package com.belritra.datacapture.id.verification.vizmrz

import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.internal.sdk.annotations.Mockable
import com.belritra.datacapture.id.data.CapturedId
import com.belritra.datacapture.id.internal.module.verification.vizmrz.NativeVizMrzComparisonVerifier

/**
 * Objects of this class are used to verify whether the VIZ and MRZ of scanned IDs match.
 *
 * It will run a comparison of the fields of the two zones, MRZ and VIZ, and return
 * the result of the check.
 */
@Mockable
class VizMrzComparisonVerifier private constructor(private val nativeImpl: NativeVizMrzComparisonVerifier) {

    /**
     * Checks if the [capturedId]'s properties extracted from the VIZ matches its MRZ.
     */
    fun verify(capturedId: CapturedId): VizMrzComparisonResult =
        nativeImpl.verify(capturedId.nativeImpl).let {
            // Each verify call wraps the native result in a new VizMrzComparisonResult. The
            // verifier holds no state besides nativeImpl.
            VizMrzComparisonResult.forNativeImpl(it)
        }

    companion object {
        /**
         * JvmStatic exposes both create overloads as static methods for Java callers.
         */
        @JvmStatic
        fun create(context: DataCaptureContext) = forNativeImpl(NativeVizMrzComparisonVerifier.create(context._impl()))

        /**
         * The no-argument form passes null to the native factory in place of a context handle.
         */
        @JvmStatic
        fun create() = forNativeImpl(NativeVizMrzComparisonVerifier.create(null))

        internal fun forNativeImpl(nativeImpl: NativeVizMrzComparisonVerifier) =
            VizMrzComparisonVerifier(nativeImpl)
    }
}
