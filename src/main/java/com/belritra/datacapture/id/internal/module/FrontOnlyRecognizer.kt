/*
 * Runs a one-pass ID scan with a BlinkId single-side recognizer that reads only the front of a
 * document. getRecognizerBundle supplies the configured recognizer to the engine, and each
 * processResult call turns its latest result into a RecognitionResult and updates the inherited
 * flags that the caller reads afterwards. There is no side state: every Valid result finishes the
 * scan, and reset only clears the flags.
 */
package com.belritra.datacapture.id.internal.module

import com.microblink.blinkid.entities.recognizers.Recognizer
import com.microblink.blinkid.entities.recognizers.RecognizerBundle
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdSingleSideRecognizer
import com.microblink.blinkid.entities.recognizers.blinkid.generic.ProcessingStatus
import com.microblink.blinkid.entities.recognizers.blinkid.generic.RecognitionModeFilter
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.id.data.IdImageType
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedIdType
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedOnlyId
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings

internal class FrontOnlyRecognizer(
    settings: NativeIdCaptureSettings,
    scanCroppedDocumentImage: Boolean
) : SdcRecognizer(settings) {

    /**
     * The face and front full-document images are encoded only when the settings ask for them;
     * getJpegEncodedImages repeats the same checks when it builds the map.
     */
    private val blinkIdRecognizer: BlinkIdSingleSideRecognizer = BlinkIdSingleSideRecognizer().apply {
        if (settings.getShouldPassImageTypeToResult(IdImageType.FACE)) {
            setEncodeFaceImage(true)
        }
        if (settings.getShouldPassImageTypeToResult(IdImageType.ID_FRONT)) {
            setEncodeFullDocumentImage(true)
        }
        setAnonymizationMode(settings.getAnonymizationMode().toAnonymizationMode())
        setRecognitionModeFilter(
            RecognitionModeFilter(
                false,
                false,
                false,
                false,
                false,
                true
            )
        )
        setScanCroppedDocumentImage(scanCroppedDocumentImage)
        // With a single side, any unsupported report marks the front as unsupported, and the flag
        // stays set until reset.
        setDocumentSupportStatusListener { supported ->
            if (!supported) {
                isFrontDocumentUnsupported = true
            }
        }
    }

    override fun isScanCroppedDocumentImageEnabled() : Boolean =
        blinkIdRecognizer.shouldScanCroppedDocumentImage()

    override fun getRecognizerBundle() = RecognizerBundle(blinkIdRecognizer)

    override fun processResult(documentQuad: Quadrilateral?): RecognitionResult {
        val result = blinkIdRecognizer.result
        // All per-call flags are cleared first; isBackScanNeeded is always false here, since this
        // recognizer never asks for a back pass.
        isBackScanNeeded = false
        requestSoftReset = false
        isScanningCompleted = false
        if (result.resultState == Recognizer.Result.State.Uncertain) {
            requestSoftReset = true
        }
        // Any state other than Valid, including Uncertain, counts as not yet captured and yields a
        // VIZ localization when a quad is known, or None otherwise.
        return if (result.resultState != Recognizer.Result.State.Valid) {
            if (documentQuad != null) {
                val localizedId = NativeLocalizedOnlyId.create(NativeLocalizedIdType.VIZ)
                localizedId.location = documentQuad
                val scanningWrongSide =
                    result.processingStatus == ProcessingStatus.ScanningWrongSide
                RecognitionResult.IdLocalized(localizedId, scanningWrongSide)
            } else {
                RecognitionResult.None
            }
        } else {
            val id = result.toNativeCapturedId()
            if (documentQuad != null) {
                id.location = documentQuad
            }
            id.nameImageMap = result.getJpegEncodedImages()
            // reset is not called here, so isFrontDocumentUnsupported keeps its value until
            // something calls reset.
            isScanningCompleted = true
            RecognitionResult.Success(id)
        }
    }

    override fun reset() {
        isBackScanNeeded = false
        requestSoftReset = false
        isScanningCompleted = false
        isFrontDocumentUnsupported = false
    }

    /**
     * An entry is added only if the settings request that image and its encoded bytes are
     * non-empty, so the map may be empty.
     */
    private fun BlinkIdSingleSideRecognizer.Result.getJpegEncodedImages(): HashMap<IdImageType, ByteArray> {
        val imageMap = HashMap<IdImageType, ByteArray>()
        if (settings.getShouldPassImageTypeToResult(IdImageType.FACE)) {
            if (encodedFaceImage.isNotEmpty()) {
                imageMap[IdImageType.FACE] = encodedFaceImage
            }
        }
        if (settings.getShouldPassImageTypeToResult(IdImageType.ID_FRONT)) {
            if (encodedFullDocumentImage.isNotEmpty()) {
                imageMap[IdImageType.ID_FRONT] = encodedFullDocumentImage
            }
        }
        return imageMap
    }
}
