/*
 * Adapts BlinkID recognition to the ID capture backend: settings and camera or picture frames come
 * in, and the result, the localized-only ID, the error and the capture issue go out through
 * getters. Both updateSettings and processFrame call ensureInitialized, which sets the license key
 * once, builds an SdcRecognizer and initializes the shared RecognizerRunner with its bundle and a
 * quad-detection callback. processFrame routes ARGB buffers through bitmap recognition, which may
 * retry with a cropped-image recognizer, and YUV buffers through NV21 image recognition. The
 * recognizer then turns the outcome and the quad recorded by the callback into lastResult. The
 * callback writes lastDocumentQuad and lastIssue during recognition, so processFrame clears both
 * before each frame.
 */
package com.belritra.datacapture.id.internal.module

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import androidx.annotation.VisibleForTesting

import com.microblink.blinkid.MicroblinkSDK
import com.microblink.blinkid.directApi.RecognizerRunner
import com.microblink.blinkid.hardware.orientation.Orientation
import com.microblink.blinkid.image.ImageBuilder
import com.microblink.blinkid.image.InputImage
import com.microblink.blinkid.metadata.MetadataCallbacks
import com.microblink.blinkid.metadata.detection.quad.DisplayableQuadDetection
import com.microblink.blinkid.recognition.RecognitionSuccessType
import com.microblink.blinkid.util.LoggingSettings
import com.microblink.blinkid.view.recognition.DetectionStatus
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.internal.sdk.AppAndroidEnvironment
import com.belritra.datacapture.core.internal.sdk.OcrBackend
import com.belritra.datacapture.core.internal.sdk.OcrBackendGuard
import com.belritra.datacapture.core.internal.sdk.common.geometry.NativeImageBuffer
import com.belritra.datacapture.core.internal.sdk.common.graphic.ImageBufferFormat
import com.belritra.datacapture.core.internal.sdk.common.graphic.format
import com.belritra.datacapture.core.internal.sdk.extensions.toNv21Bytes
import com.belritra.datacapture.id.data.IdDocumentType
import com.belritra.datacapture.id.internal.module.data.NativeCapturedId
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedOnlyId
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings

import java.nio.ByteBuffer

/**
 * Holds one RecognitionResult at a time; each getter returns null unless the stored result is its
 * kind.
 */
internal class BlinkIdBackend constructor(
    private val context: Context,
    private val recognizerRunner: RecognizerRunner,
) : NativeIdCaptureBackend(), OcrBackend {

    /**
     * Default wiring uses the application context and RecognizerRunner's singleton, so all
     * default-built instances drive the same native runner.
     */
    constructor() : this(
        AppAndroidEnvironment.applicationContext,
        RecognizerRunner.getSingletonInstance()
    )

    /**
     * Read by license setup and by every recognizer creation; replaced only through
     * updateSettings.
     */
    private var settings: NativeIdCaptureSettings = NativeIdCaptureSettings.create()
    /**
     * Starts as None, so every getter returns null until a frame has been processed.
     */
    private var lastResult: RecognitionResult = RecognitionResult.None

    /**
     * Null until the first createOrReplaceRecognizer call completes, then replaced on every
     * re-creation.
     */
    var recognizer: SdcRecognizer? = null

    /**
     * Cleared at the start of each processed frame, so it only reports the issue seen in the
     * latest frame.
     */
    private var lastIssue: NativeIdCaptureIssue? = null

    /**
     * True only after a setup attempt finished without throwing; updateSettings and deinitialize
     * set it back to false.
     */
    private var initializeCalled = false
    /**
     * Set by the ABI check or by the runner's initialization callback; processFrame turns it into
     * an InitializationFailure result.
     */
    private var initializationError: Throwable? = null

    // Guards against setting the BlinkID license key more than once.
    private var blinkIdLicenseKeySet = false

    override fun updateSettings(settings: NativeIdCaptureSettings): NativeIdCaptureBackendInitializationError {
        this.settings = settings
        // New settings need a new recognizer, so setup runs again even after a successful one.
        initializeCalled = false
        return ensureInitialized()
    }

    /**
     * Whole-message regex match; a null message gives false, which leads to the license-missing
     * code.
     */
    private fun isInvalidMicroblinkVersionError(t: Throwable) =
        t.message?.matches("This license is invalid for version .+\\. It is valid only for licensee '.+', for product '.*' on platform '.*' up to version .*\\. Please contact support for more information\\.".toRegex()) == true

    /**
     * Runs setup only until one attempt succeeds. A failed attempt leaves initializeCalled false,
     * so the next updateSettings or processFrame tries again. Each attempt starts with no stored
     * initialization error.
     */
    private fun ensureInitialized(): NativeIdCaptureBackendInitializationError {
        if (initializeCalled) {
            return NativeIdCaptureBackendInitializationError.NONE
        }
        // Clearing first means an error from an earlier attempt cannot outlive a new attempt.
        initializationError = null
        if (!isDeviceAbiSupported()) {
            initializationError =
                IllegalStateException("x86 and x86_64 ABIs are not supported for ID scanning.")
            return NativeIdCaptureBackendInitializationError.UNSUPPORTED_ABI
        } else {
            return try {
                initMicroblinkSdkIfNeeded()
                createOrReplaceRecognizer(false)
                initializeCalled = true
                NativeIdCaptureBackendInitializationError.NONE
            } catch (t: Throwable) {
                if (isInvalidMicroblinkVersionError(t)) {
                    NativeIdCaptureBackendInitializationError.UNSUPPORTED_BLINK_ID_VERSION
                } else {
                    NativeIdCaptureBackendInitializationError.BLINK_ID_LICENSE_KEY_MISSING
                }
            }
        }
    }

    /**
     * Only the device's first listed ABI is tested, e.g. a device listing x86_64 first is rejected
     * even if it also lists arm64-v8a.
     */
    private fun isDeviceAbiSupported(): Boolean = deviceAbi in SUPPORTED_ABIS

    private fun createOrReplaceRecognizer(scanCroppedDocumentImage: Boolean) {
        // The runner is shared, so any running recognition is cancelled and the engine terminated
        // before it is initialized with the new bundle.
        recognizerRunner.cancel()
        recognizerRunner.terminate()

        val recognizer = SdcRecognizer.create(settings, scanCroppedDocumentImage)

        // Errors arrive through this callback instead of being thrown, so they are stored for
        // processFrame to check.
        recognizerRunner.initialize(context, recognizer.getRecognizerBundle()) { initializationError = it }

        recognizerRunner.setMetadataCallbacks(
            MetadataCallbacks().apply {
                // The callback fires during recognition and fills lastDocumentQuad and lastIssue
                // for the current frame.
                setQuadDetectionCallback { onDocumentQuadDetected(it) }
            }
        )

        this.recognizer = recognizer
    }

    /**
     * Runs only once per deinitialize cycle; if the key check throws, the flag stays false and the
     * next attempt repeats the whole block.
     */
    private fun initMicroblinkSdkIfNeeded() {
        if (!blinkIdLicenseKeySet) {
            OcrBackendGuard.setBackend(this)

            LoggingSettings.disableMicroblinkLogging()

            val licenseKey = settings.licenseKey
            check(!licenseKey.isNullOrEmpty())

            val licensee = settings.licensee
            // A blank licensee selects the two-argument key call, otherwise the key is bound to
            // the licensee.
            if (licensee.isNullOrBlank()) {
                MicroblinkSDK.setShowTrialLicenseWarning(false)
                MicroblinkSDK.setLicenseKey(licenseKey, this.context)
            } else {
                MicroblinkSDK.setShowTrialLicenseWarning(false)
                MicroblinkSDK.setLicenseKey(
                    licenseKey,
                    licensee,
                    this.context
                )
            }

            blinkIdLicenseKeySet = true
        }
    }

    /**
     * Only an InitializationFailure produces an error, always typed INITIALIZATION_ERROR with the
     * stored message.
     */
    override fun getLastError(): NativeIdCaptureBackendError? =
        (lastResult as? RecognitionResult.InitializationFailure)
            ?.let { NativeIdCaptureBackendError.create(NativeIdCaptureBackendErrorType.INITIALIZATION_ERROR, it.message) }

    override fun getLastResult(): NativeCapturedId? =
        (lastResult as? RecognitionResult.Success)?.capturedId

    override fun getLocalizedOnlyId(): NativeLocalizedOnlyId? =
        (lastResult as? RecognitionResult.IdLocalized)?.localizedId

    override fun getLastIssue(): NativeIdCaptureIssue? = lastIssue

    private var lastDocumentQuad: Quadrilateral? = null

    // BlinkID calls InputImage what we call NativeImageBuffer.
    private var lastImage: InputImage? = null

    /**
     * Setup is retried here, so a frame can succeed after a failed updateSettings without another
     * settings call.
     */
    override fun processFrame(imageBuffer: NativeImageBuffer) {
        ensureInitialized()

        // Local copy allows the smart cast of the mutable field.
        val initializationError = initializationError
        if (initializationError != null) {
            lastResult = RecognitionResult.InitializationFailure(initializationError.message)
            return
        }

        lastDocumentQuad = null
        lastIssue = null

        // A runner not in READY state is cancelled so the new frame can be recognized.
        if (recognizerRunner.currentState != RecognizerRunner.State.READY) {
            recognizerRunner.cancel()
        }

        val recognizerResult = when (imageBuffer.format) {
            ImageBufferFormat.ARGB -> recognizeBitmap(imageBuffer) // Full picture captures.
            ImageBufferFormat.YUV -> recognizeCamera1Nv21Frame(imageBuffer) // Live video feed.
        }
        when (recognizerResult) {
            is BlinkIdResult.Success -> {
                // Non-null because reaching Success requires setup to have completed, and that
                // creates the recognizer.
                val recognizer = recognizer!!
                recognizer
                    .processResult(lastDocumentQuad)
                    .also {
                        lastResult = it
                        if (it is RecognitionResult.IdLocalized && it.isScanningWrongSide) {
                            lastIssue = NativeIdCaptureIssue.SCANNING_WRONG_SIDE
                        }
                        // A soft reset clears recognition state without reinitializing the native
                        // engine.
                        if (recognizer.isScanningCompleted || recognizer.requestSoftReset) {
                            resetRecognizerRunner(false)
                        }

                        // When the front side is unsupported but passport VIZ is allowed, a full
                        // reset clears the recognizer and hard-resets the runner.
                        if (recognizer.isFrontDocumentUnsupported &&
                            IdDocumentType.PASSPORT_VIZ in settings.supportedDocuments
                        ) {
                            reset()
                        }
                    }
            }
            is BlinkIdResult.Failure -> {
                // Runner failures are exposed as initialization errors, so getLastError reports
                // them.
                lastResult = RecognitionResult.InitializationFailure(recognizerResult.error.message)
            }
        }
    }

    /**
     * The buffer's bytes are copied into a new ARGB_8888 bitmap of the same size.
     */
    private fun recognizeBitmap(imageBuffer: NativeImageBuffer): BlinkIdResult {
        // Recreate a bitmap from the image data.
        val bitmap = Bitmap.createBitmap(imageBuffer.width, imageBuffer.height, Bitmap.Config.ARGB_8888)
            .also { it.copyPixelsFromBuffer(ByteBuffer.wrap(imageBuffer.toBitmap())) }

        val recognizer = recognizer
        val shouldScanBack: Boolean = recognizer?.isBackScanNeeded ?: false
        val scanCroppedDocumentImage = recognizer?.isScanCroppedDocumentImageEnabled() ?: false
        // The first pass uses a non-cropped recognizer unless a back side is pending; a cropped
        // recognizer left from an earlier retry is replaced here.
        if (!shouldScanBack && scanCroppedDocumentImage) {
            createOrReplaceRecognizer(false)
        }
        val result = recognizerRunner.recognizeBitmap(
            /* bitmap = */ bitmap,
            /* orientation = */ Orientation.ORIENTATION_LANDSCAPE_RIGHT
        )

        // Any other success type counts as failed: e.g. front pending, first pass not
        // STAGE_SUCCESSFUL, so a cropped recognizer is built and the second pass's result is
        // returned whatever it is.
        val success = result is BlinkIdResult.Success && result.type in listOf(RecognitionSuccessType.STAGE_SUCCESSFUL, RecognitionSuccessType.SUCCESSFUL)
        // If the first pass failed and no back side is pending, the same bitmap is recognized once
        // more, with a cropped-image recognizer unless one is active already.
        return if (shouldScanBack || success) {
            result
        } else {
            if (this.recognizer?.isScanCroppedDocumentImageEnabled() != true) {
                createOrReplaceRecognizer(true)
            }
            recognizerRunner.recognizeBitmap(
                /* bitmap = */ bitmap,
                /* orientation = */ Orientation.ORIENTATION_LANDSCAPE_RIGHT
            )
        }
    }

    /**
     * Camera1 NV21 frames are wrapped as an InputImage with the same landscape-right orientation
     * as bitmaps.
     */
    private fun recognizeCamera1Nv21Frame(imageBuffer: NativeImageBuffer): BlinkIdResult {
        val image = ImageBuilder.buildInputImageFromCamera1NV21Frame(
            /* data = */ imageBuffer.toNv21Bytes(),
            /* width = */ imageBuffer.width,
            /* height = */ imageBuffer.height,
            /* orientation = */ Orientation.ORIENTATION_LANDSCAPE_RIGHT,
            null
        )
        lastImage = image
        // Live frames are scanned without cropped document image scanning.
        recognizer?.let {
            if (it.isScanCroppedDocumentImageEnabled()) {
                createOrReplaceRecognizer(false)
            }
        }
        return recognizerRunner.recognizeImage(
            /* image = */ image
        )
    }

    /**
     * Called by the runner while it recognizes the current frame.
     */
    private fun onDocumentQuadDetected(quad: DisplayableQuadDetection) {
        updateLastDocumentQuad(quad)
        updateDetectionIssue(quad)
    }

    /**
     * updates document's quad
     * @param quad the document's location, detected in current frame
     */
    private fun updateLastDocumentQuad(quad: DisplayableQuadDetection) {
        // An empty display location leaves no quad for the frame.
        lastDocumentQuad = if (!quad.displayLocation.isEmpty) {
            quad.displayLocation.toQuadrilateral()
        } else {
            null
        }
    }

    /**
     * updates last detected document capture issue (if any)
     * @param quad the document's location, detected in current frame
     */
    private fun updateDetectionIssue(quad: DisplayableQuadDetection) {
        // Statuses outside these cases keep the current lastIssue, so an earlier issue in the same
        // frame is not overwritten.
        when (quad.detectionStatus) {
            DetectionStatus.CAMERA_TOO_FAR -> NativeIdCaptureIssue.CAMERA_TOO_FAR

            DetectionStatus.CAMERA_TOO_CLOSE,
            DetectionStatus.DOCUMENT_PARTIALLY_VISIBLE,
            DetectionStatus.DOCUMENT_TOO_CLOSE_TO_CAMERA_EDGE -> NativeIdCaptureIssue.DOCUMENT_ONLY_PARTIALLY_VISIBLE

            else -> null
        }?.let {
            lastIssue = it
        }
    }

    /**
     * Clears the recognizer's progress, then hard-resets the runner.
     */
    override fun reset() {
        resetSdcRecognizer()
        resetRecognizerRunner()
    }

    /**
     * Detection only mode is not supported by this backend.
     */
    override fun setDetectionOnlyMode(detectionOnlyMode: Boolean) {
        // Any call throws NotImplementedError.
        throw NotImplementedError("not implemented yet")
    }

    private fun resetSdcRecognizer() {
        recognizer?.reset()
    }

    /**
     * Resets the scanning progress, but keeps the previous settings.
     * Takes in an optional [hardReset] parameter, which defaults to true. Pass true to forcibly reinitialize the
     * native Blink ID engine.
     */
    private fun resetRecognizerRunner(hardReset: Boolean = true) {
        // Forwards the flag directly to the runner; the default is a hard reset.
        recognizerRunner.resetRecognitionState(hardReset)
    }

    /**
     * Only clears flags, so the next updateSettings or processFrame repeats license setup and
     * builds a new recognizer.
     */
    override fun deinitialize() {
        initializeCalled = false
        blinkIdLicenseKeySet = false
    }

    /**
     * Mutable so tests can set an ABI instead of the device's first one.
     */
    @VisibleForTesting
    internal var deviceAbi = Build.SUPPORTED_ABIS.first()

    companion object {
        // Only ARM ABIs are accepted; x86 and x86_64 get UNSUPPORTED_ABI.
        private val SUPPORTED_ABIS = listOf("arm64-v8a", "armeabi-v7a")
    }
}
