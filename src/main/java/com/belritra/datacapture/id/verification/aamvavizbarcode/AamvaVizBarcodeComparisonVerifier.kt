package com.belritra.datacapture.id.verification.aamvavizbarcode

import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.internal.sdk.annotations.Mockable
import com.belritra.datacapture.id.data.CapturedId
import com.belritra.datacapture.id.internal.module.verification.aamvavizbarcode.NativeAamvaVizBarcodeComparisonVerifier

/**
 * Objects of this class are used to verify whether scanned IDs match the AAMVA parsed VIZ Barcode.
 *
 * It will run a comparison of the fields of the scanned IDs with those of the
 * Captured ID's BarcodeResult.
 */
@Mockable
class AamvaVizBarcodeComparisonVerifier private constructor(
    private val nativeImpl: NativeAamvaVizBarcodeComparisonVerifier,
) {

    /**
     * Checks if the [capturedId]'s properties matches its AAMVA VIZ Barcode.
     */
    fun verify(capturedId: CapturedId): AamvaVizBarcodeComparisonResult =
        nativeImpl.verify(capturedId.nativeImpl).let {
            // Each call wraps the native result in a new result object. The verifier holds no
            // state besides nativeImpl.
            AamvaVizBarcodeComparisonResult.forNativeImpl(it)
        }

    companion object {

        /**
         * JvmStatic lets Java call create on the class itself instead of through Companion.
         */
        @JvmStatic
        fun create(context: DataCaptureContext) =
            forNativeImpl(NativeAamvaVizBarcodeComparisonVerifier.create(context._impl()))

        /**
         * Passes null to the native factory in place of a context handle.
         */
        @JvmStatic
        fun create() =
            forNativeImpl(NativeAamvaVizBarcodeComparisonVerifier.create(null))

        internal fun forNativeImpl(nativeImpl: NativeAamvaVizBarcodeComparisonVerifier) =
            AamvaVizBarcodeComparisonVerifier(nativeImpl)
    }
}
