/*
 * Drives the ID capture mode frame by frame under Robolectric and checks which listener callbacks
 * fire, what the session holds and whether feedback vibrates. A test backend supplies what each
 * frame yields through the result and localization the test has prepared. Each mode test builds a
 * mode on one context, with chosen documents and anonymization, and adds the recording listener
 * before the first frame. Other tests run the BlinkID-based backend directly: a licence refusal, a
 * terminated recognizer runner, a stale initialization error and cropped-document retries on still
 * pictures.
 */
package com.belritra.datacapture.id.capture

import android.content.Context
import android.graphics.Bitmap
import android.os.Vibrator
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.common.feedback.Feedback
import com.belritra.datacapture.core.common.feedback.Vibration
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.core.internal.sdk.common.geometry.NativeImageBuffer
import com.belritra.datacapture.id.data.DocumentType
import com.belritra.datacapture.id.data.IdAnonymizationMode
import com.belritra.datacapture.id.data.IdDocumentType
import com.belritra.datacapture.id.data.RejectionReason
import com.belritra.datacapture.id.internal.module.BlinkIdBackend
import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackend
import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackendInitializationError
import com.belritra.datacapture.id.internal.module.NativeIdCaptureIssue
import com.belritra.datacapture.id.internal.module.data.NativeCapturedId
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedIdType
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedOnlyId
import com.belritra.datacapture.id.internal.module.data.NativeVizResult
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings
import com.microblink.blinkid.directApi.RecognizerRunner
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class IdCaptureFrameTest {

    /** Hands the core the native objects a test prepares; each frame takes what is set then. */
    private class TestBackend : NativeIdCaptureBackend() {
        /**
         * What getLastResult returns on every following frame until the test changes it.
         */
        var result: NativeCapturedId? = null
        var localized: NativeLocalizedOnlyId? = null
        /**
         * Holds the settings the mode last applied, so a test can see what the backend received,
         * such as the licence key.
         */
        var settings: NativeIdCaptureSettings? = null
        /**
         * Counts frames that reached the backend; it stays 0 while the mode is disabled.
         */
        var frames = 0
        override fun updateSettings(settings: NativeIdCaptureSettings) =
            NativeIdCaptureBackendInitializationError.NONE.also { this.settings = settings }
        override fun processFrame(imageBuffer: NativeImageBuffer) { frames++ }
        override fun getLastError() = null
        override fun getLastResult() = result
        override fun getLocalizedOnlyId() = localized
        override fun getLastIssue(): NativeIdCaptureIssue? = null
        override fun reset() {}
        override fun setDetectionOnlyMode(detectionOnlyMode: Boolean) {}
    }

    /**
     * Records callback names in order, along with the captured personal number, the rejected
     * session as JSON and every error.
     */
    private class Events : IdCaptureListener {
        val names = mutableListOf<String>()
        val errors = mutableListOf<Throwable>()
        var captured: String? = null
        var sessionJson: String? = null
        override fun onIdCaptured(mode: IdCapture, session: IdCaptureSession, data: FrameData) {
            names += "captured"
            // Read during the callback, because the next frame replaces the session's newly
            // captured ID.
            captured = session.newlyCapturedId?.vizResult?.personalIdNumber
        }
        override fun onIdLocalized(mode: IdCapture, session: IdCaptureSession, data: FrameData) {
            names += "localized"
        }
        override fun onIdRejected(mode: IdCapture, session: IdCaptureSession, data: FrameData) {
            names += "rejected"
            // Serialized during the callback, while the rejection is still held in the session.
            sessionJson = session.toJson()
        }
        override fun onErrorEncountered(mode: IdCapture, error: Throwable, session: IdCaptureSession, data: FrameData) {
            names += "error"
            errors += error
        }
        override fun onIdCaptureTimedOut(mode: IdCapture, session: IdCaptureSession, data: FrameData) {
            names += "timeout"
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val context = DataCaptureContext(app, "any-key")
    private val backend = TestBackend()
    private val events = Events()
    /**
     * An 8 by 5 rectangle with a non-zero origin, so a kept location can be told apart from the
     * zero quadrilateral.
     */
    private val quad = Quadrilateral(Point(1f, 2f), Point(9f, 2f), Point(9f, 7f), Point(1f, 7f))

    private fun vibrated() = shadowOf(app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).milliseconds > 0

    /**
     * Each call gives a new blank 4 by 4 bitmap frame.
     */
    private fun picture() = FrameData.fromBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))

    private fun frame() = context.processFrame(picture())

    /**
     * Documents become a set, so duplicates collapse; anonymization defaults to NONE so captured
     * fields stay readable.
     */
    private fun settings(vararg documents: IdDocumentType, anonymization: IdAnonymizationMode = IdAnonymizationMode.NONE) =
        IdCaptureSettings().apply {
            supportedDocuments = documents.toSet()
            anonymizationMode = anonymization
        }

    /**
     * Passing the test backend makes the mode use it for every frame; the listener is added before
     * any frame runs.
     */
    private fun mode(settings: IdCaptureSettings): IdCapture =
        IdCapture.forDataCaptureContext(context, settings, backend).also { it.addListener(events) }

    /**
     * A driving licence with both a personal and an additional number, so anonymization can be
     * seen on both fields.
     */
    private fun drivingLicence() = NativeCapturedId.create().apply {
        vizResult = NativeVizResult.create().apply {
            setDocumentType(DocumentType.DRIVING_LICENSE)
            setPersonalIdNumber("P-1")
            setDocumentAdditionalNumber("A-1")
        }
        location = quad
    }

    private fun localized() = NativeLocalizedOnlyId.create(NativeLocalizedIdType.VIZ).apply { setLocation(quad) }

    @Test
    fun blinkIdLicenceRefusalReachesListenerAsInitializationError() {
        // No backend is given, so the BlinkID backend runs and, without a usable licence, the
        // first frame ends in exactly one error callback of the initialization kind.
        val mode = IdCapture.forDataCaptureContext(context, IdCaptureSettings())
        mode.addListener(events)

        frame()

        assertEquals(listOf("error"), events.names)
        assertEquals(IdCaptureException.Kind.INITIALIZATION_ERROR, (events.errors[0] as IdCaptureException).kind)
    }

    @Test(timeout = 10_000)
    fun blinkIdCameraFrameOnARunnerThatIsNotReadyEndsInAnError() {
        // The shared runner is terminated before use, so the frame must fail with a message
        // instead of waiting; the timeout fails the test if it hangs.
        val blinkId = BlinkIdBackend(app, RecognizerRunner.getSingletonInstance().also { it.terminate() })

        // 24 bytes is 16 luminance bytes for 4 by 4 plus 8 bytes of chroma, the NV21 size for that
        // picture.
        blinkId.processFrame(FrameData.fromNv21(ByteArray(24), 4, 4)._impl())

        assertEquals("The recognizer runner is not ready.", blinkId.getLastError()?.message)
    }

    @Test
    fun blinkIdDropsAStoredInitializationErrorWhenSetupRunsAgain() {
        val blinkId = BlinkIdBackend(app, RecognizerRunner.getSingletonInstance())
        // An x86_64 device ABI makes setup return UNSUPPORTED_ABI, and the backend stores that
        // error.
        blinkId.deviceAbi = "x86_64"
        assertEquals(NativeIdCaptureBackendInitializationError.UNSUPPORTED_ABI, blinkId.updateSettings(NativeIdCaptureSettings.create()))

        // With a supported ABI, the next frame leaves no error behind, so the earlier stored error
        // has been dropped.
        blinkId.deviceAbi = "arm64-v8a"
        blinkId.processFrame(picture()._impl())

        assertNull(blinkId.getLastError())
    }

    @Test
    fun blinkIdRetriesEachFailedStillPictureWithCroppedDocumentScanning() {
        val blinkId = BlinkIdBackend(app, RecognizerRunner.getSingletonInstance())
        blinkId.updateSettings(NativeIdCaptureSettings.create())

        // Done twice, to show that cropped-document scanning is on for every still picture, not
        // only the first one.
        repeat(2) {
            blinkId.processFrame(picture()._impl())
            assertEquals(true, blinkId.recognizer?.isScanCroppedDocumentImageEnabled())
        }
    }

    @Test
    fun supportedDocumentIsCapturedWithFeedbackForThatFrameOnly() {
        val settings = settings(IdDocumentType.DL_VIZ)
        val mode = mode(settings)
        backend.result = drivingLicence()

        frame()

        assertEquals(listOf("captured"), events.names)
        assertEquals("P-1", events.captured)
        assertTrue(vibrated())
        // The backend receives the context's licence key, while the caller's settings object still
        // has null, so the key is not written into the caller's settings.
        assertEquals("any-key", backend.settings!!.licenseKey)
        assertNull(settings._impl().licenseKey)

        // A following frame with nothing captured clears newlyCapturedId from the session.
        backend.result = null
        frame()
        assertNull(mode._session().newlyCapturedId)
    }

    @Test
    fun unsupportedDocumentTypeIsRejectedWithItsLocation() {
        val mode = mode(settings(IdDocumentType.PASSPORT_VIZ))
        // Rejection feedback is set explicitly, so the vibration shows that the rejection feedback
        // ran.
        mode.feedback = IdCaptureFeedback().apply { idRejected = Feedback(Vibration.defaultVibration(), null) }
        backend.result = drivingLicence()

        frame()

        assertEquals(listOf("rejected"), events.names)
        assertTrue(vibrated())
        val rejected = mode._session().newlyRejectedId!!
        assertEquals(quad, rejected.location)
        assertEquals(RejectionReason.NOT_ACCEPTED_DOCUMENT_TYPE, rejected.rejectionReason)

        // A document captured without an outline is rejected at the zero quadrilateral.
        backend.result = drivingLicence().apply { location = null }
        frame()
        val zero = Point(0f, 0f)
        assertEquals(Quadrilateral(zero, zero, zero, zero), mode._session().newlyRejectedId!!.location)
        // The JSON agrees: the corner checked here, bottomLeft, has y of 0, and the reason appears
        // by its enum name.
        val json = JSONObject(events.sessionJson!!).getJSONObject("newlyRejectedId")
        assertEquals(0.0, json.getJSONObject("location").getJSONObject("bottomLeft").getDouble("y"), 0.0)
        assertEquals("NOT_ACCEPTED_DOCUMENT_TYPE", json.getString("rejectionReason"))
    }

    @Test
    fun attemptStartedByLocalizationTimesOutAfterTenSecondsUnlessCaptured() {
        val mode = mode(settings(IdDocumentType.DL_VIZ))
        mode.feedback = IdCaptureFeedback().apply { idCaptureTimeout = Feedback(Vibration.defaultVibration(), null) }

        // Localization starts the attempt; frames at 0 and 9 seconds both report localized and
        // neither times out.
        backend.localized = localized()
        frame()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(9))
        frame()
        backend.localized = null
        // The clock is now at 10 seconds, but no frame has run since, so nothing has fired yet.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        assertEquals(listOf("localized", "localized"), events.names)
        assertTrue(!vibrated())

        // The first frame past the limit fires the timeout, and the second fires nothing, because
        // that attempt has ended.
        frame()
        frame()
        assertEquals(listOf("localized", "localized", "timeout"), events.names)
        assertTrue(vibrated())

        // A capture ends the attempt: no timeout follows it.
        backend.localized = localized()
        frame()
        backend.localized = null
        backend.result = drivingLicence()
        frame()
        backend.result = null
        // 11 seconds is past the 10-second limit, yet this frame adds no timeout, because the
        // capture ended the attempt.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11))
        frame()
        assertEquals(listOf("localized", "localized", "timeout", "localized", "captured"), events.names)
    }

    @Test
    fun disabledModeIsHandedNoFrames() {
        val mode = mode(settings(IdDocumentType.DL_VIZ))
        backend.result = drivingLicence()
        // Disabled before the first frame: the backend is never called and no callback fires.
        mode.isEnabled = false

        frame()

        assertEquals(0, backend.frames)
        assertEquals(emptyList<String>(), events.names)
    }

    @Test
    fun onlyFieldAnonymizationClearsThePersonalNumbers() {
        // The field anonymization modes clear both numbers, while IMAGES_ONLY leaves them, as the
        // expected personal number per mode shows.
        val expected = mapOf(
            IdAnonymizationMode.FIELDS_ONLY to null,
            IdAnonymizationMode.FIELDS_AND_IMAGES to null,
            IdAnonymizationMode.IMAGES_ONLY to "P-1"
        )
        for ((anonymization, personalIdNumber) in expected) {
            val mode = mode(settings(IdDocumentType.DL_VIZ, anonymization = anonymization))
            // The test keeps a reference to the native object, so the checks below see the
            // anonymization applied to that same object.
            val id = drivingLicence().also { backend.result = it }
            frame()
            // Removing the mode at the end of each pass leaves only the next pass's mode on the
            // context to handle its frame.
            context.removeMode(mode)
            assertEquals(anonymization.name, personalIdNumber, id.vizResult.personalIdNumber)
            // The additional number is expected to be A-1 exactly when the personal number
            // survives, and null otherwise.
            assertEquals(anonymization.name, personalIdNumber?.let { "A-1" }, id.vizResult.documentAdditionalNumber)
        }
    }
}
