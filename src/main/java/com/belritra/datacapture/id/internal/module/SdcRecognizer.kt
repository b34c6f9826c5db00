/*
 * Base for the BlinkId-backed ID recognizers. create picks the front-only or front-and-back
 * subclass from the settings' supported sides. Callers then give the bundle to the engine, call
 * processResult for each result and read the public flags. Only subclasses write the flags,
 * through the protected setters, and they share helpers that map the anonymization setting and
 * wire a classifier support-status callback.
 */
package com.belritra.datacapture.id.internal.module

import android.os.Parcel
import com.microblink.blinkid.entities.recognizers.RecognizerBundle
import com.microblink.blinkid.entities.recognizers.blinkid.generic.AnonymizationMode
import com.microblink.blinkid.entities.recognizers.classifier.ClassifierCallback
import com.microblink.blinkid.entities.recognizers.classifier.ClassifierCallbackOptions
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.id.data.IdAnonymizationMode
import com.belritra.datacapture.id.data.SupportedSides
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings

sealed class SdcRecognizer(
    protected val settings: NativeIdCaptureSettings
) {

    /**
     * Read-only to callers; each subclass clears this and isScanningCompleted at the start of
     * processResult, so both hold only for the latest call.
     */
    var requestSoftReset: Boolean = false
        protected set

    var isScanningCompleted: Boolean = false
        protected set

    var isBackScanNeeded: Boolean = false
        protected set

    var isFrontDocumentUnsupported: Boolean = false
        protected set

    abstract fun processResult(documentQuad: Quadrilateral?): RecognitionResult

    abstract fun getRecognizerBundle(): RecognizerBundle

    abstract fun isScanCroppedDocumentImageEnabled() : Boolean

    abstract fun reset()

    /**
     * Only the image part of the setting reaches BlinkId: FIELDS_ONLY maps to None and
     * FIELDS_AND_IMAGES to ImageOnly.
     */
    protected fun IdAnonymizationMode.toAnonymizationMode(): AnonymizationMode {
        return when (this) {
            IdAnonymizationMode.NONE -> AnonymizationMode.None
            IdAnonymizationMode.FIELDS_ONLY -> AnonymizationMode.None
            IdAnonymizationMode.IMAGES_ONLY -> AnonymizationMode.ImageOnly
            IdAnonymizationMode.FIELDS_AND_IMAGES -> AnonymizationMode.ImageOnly
        }
    }

    protected fun ClassifierCallbackOptions.setDocumentSupportStatusListener(onDocumentSupportStatus: (Boolean) -> Unit) {
        // The callback is Parcelable, so it implements the parcel methods, and it forwards each
        // support status to the given lambda.
        setClassifierCallback(object : ClassifierCallback {
            override fun onDocumentSupportStatus(supported: Boolean) {
                onDocumentSupportStatus(supported)
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The callback has no state to write.
            }
        })
    }

    companion object {
        fun create(
            settings: NativeIdCaptureSettings,
            scanCroppedDocumentImage: Boolean,
        ): SdcRecognizer =
            when (checkNotNull(settings.supportedSides)) {
                SupportedSides.FRONT_ONLY -> FrontOnlyRecognizer(
                    settings,
                    scanCroppedDocumentImage
                )
                SupportedSides.FRONT_AND_BACK -> FrontAndBackRecognizer(
                    settings,
                    scanCroppedDocumentImage
                )
            }
    }
}
