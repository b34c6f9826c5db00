/*
 * Drives a two-pass ID scan with a BlinkId multi-side recognizer: getRecognizerBundle hands the
 * configured recognizer to the engine, and each processResult call reads its latest result and
 * turns it into a RecognitionResult. A private currentSide tracks whether the front or the back is
 * being read. It moves to BACK after a front capture whose document supports a back side, and it
 * returns to FRONT through reset once the scan ends. The flags inherited from SdcRecognizer are
 * rewritten on each call, so the caller reads them right after processResult. The support-status
 * listener sets isFrontDocumentUnsupported whenever the classifier reports.
 */
package com.belritra.datacapture.id.internal.module

import com.microblink.blinkid.entities.recognizers.Recognizer
import com.microblink.blinkid.entities.recognizers.RecognizerBundle
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdMultiSideRecognizer
import com.microblink.blinkid.entities.recognizers.blinkid.generic.ProcessingStatus
import com.microblink.blinkid.entities.recognizers.blinkid.generic.RecognitionModeFilter
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.id.data.IdImageType
import com.belritra.datacapture.id.data.SupportedSides
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedIdType
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedOnlyId
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings

internal class FrontAndBackRecognizer(
    settings: NativeIdCaptureSettings,
    scanCroppedDocumentImage: Boolean
) : SdcRecognizer(settings) {

    /**
     * Full-document images are always encoded here, so getJpegEncodedImages returns both side
     * images whenever they are non-empty; the face image is encoded only when the settings request
     * it.
     */
    private val blinkIdRecognizer: BlinkIdMultiSideRecognizer = BlinkIdMultiSideRecognizer().apply {
        if (settings.getShouldPassImageTypeToResult(IdImageType.FACE)) {
            setEncodeFaceImage(true)
        }
        setEncodeFullDocumentImage(true)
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
        setDocumentSupportStatusListener { supported ->
            // The front side may not be supported by BlinkId, so if the supported status is
            // false, we evaluate if it is the front or back side.
            if (!supported && currentSide == Side.FRONT) {
                isFrontDocumentUnsupported = true
            }
        }
    }

    override fun isScanCroppedDocumentImageEnabled() : Boolean =
        blinkIdRecognizer.shouldScanCroppedDocumentImage()

    /**
     * The listener reads this field when it is called, not when it is built, so it sees the side
     * in effect at that moment.
     */
    private var currentSide: Side = Side.FRONT

    override fun getRecognizerBundle() = RecognizerBundle(blinkIdRecognizer)

    override fun processResult(documentQuad: Quadrilateral?): RecognitionResult {
        val result = blinkIdRecognizer.result
        // These two flags describe only the current call, so they are cleared first;
        // isBackScanNeeded is not cleared, and stays true from the front capture until reset.
        requestSoftReset = false
        isScanningCompleted = false
        // An Uncertain state asks the caller for a soft reset but still falls through to the
        // normal result handling below.
        if (result.resultState == Recognizer.Result.State.Uncertain) {
            requestSoftReset = true
        }

        // Until the side is done, a located document is reported as a VIZ localization that
        // carries whether the engine sees the wrong side; with no quad there is nothing to report.
        return if (!result.isCurrentSideCompleted()) {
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
            // The marked sides depend on the pass that just finished: a front pass yields
            // FRONT_ONLY even when a back pass will follow.
            id.vizResult.capturedSides =
                if (currentSide == Side.FRONT) {
                    SupportedSides.FRONT_ONLY
                } else {
                    SupportedSides.FRONT_AND_BACK
                }
            // A null isBackSideCaptureSupported counts as false. Example: the front completes with
            // the back supported, so currentSide becomes BACK and the Success holds the front-only
            // capture; the next completed result, now on BACK, is marked FRONT_AND_BACK and ends
            // the scan.
            if (currentSide == Side.FRONT &&
                id.vizResult.isBackSideCaptureSupported == true
            ) {
                currentSide = Side.BACK
                isBackScanNeeded = true
            } else {
                // The scan is complete, so the next document starts at the front.
                reset()
                // Must follow reset(), because reset clears isScanningCompleted.
                isScanningCompleted = true
            }
            RecognitionResult.Success(id)
        }
    }

    override fun reset() {
        isBackScanNeeded = false
        requestSoftReset = false
        isScanningCompleted = false
        isFrontDocumentUnsupported = false
        currentSide = Side.FRONT
    }

    /**
     * On BACK only a Valid state counts as done, so the back pass waits for the full multi-side
     * result.
     */
    private fun BlinkIdMultiSideRecognizer.Result.isCurrentSideCompleted(): Boolean =
        // On the front side, finishing the first side is enough.
        resultState == Recognizer.Result.State.Valid || currentSide == Side.FRONT && isScanningFirstSideDone

    /**
     * Empty byte arrays are left out, so a side that was never imaged has no key; FACE is also
     * gated by the settings.
     */
    private fun BlinkIdMultiSideRecognizer.Result.getJpegEncodedImages(): HashMap<IdImageType, ByteArray> {
        val imageMap = HashMap<IdImageType, ByteArray>()
        if (settings.getShouldPassImageTypeToResult(IdImageType.FACE)) {
            if (encodedFaceImage.isNotEmpty()) {
                imageMap[IdImageType.FACE] = encodedFaceImage
            }
        }
        if (encodedFrontFullDocumentImage.isNotEmpty()) {
            imageMap[IdImageType.ID_FRONT] = encodedFrontFullDocumentImage
        }
        if (encodedBackFullDocumentImage.isNotEmpty()) {
            imageMap[IdImageType.ID_BACK] = encodedBackFullDocumentImage
        }
        return imageMap
    }

    private enum class Side {
        FRONT,
        BACK
    }
}
