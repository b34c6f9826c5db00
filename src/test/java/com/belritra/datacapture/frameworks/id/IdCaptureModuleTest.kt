/*
 * Tests the frameworks-side ID capture module under Robolectric by driving it the way a host
 * bridge would: through the shared deserialization observer and the shared view handler. Each test
 * starts with a new module created for the application, and a context already dispatched as
 * deserialized. Modes and overlays come from JSON dispatched through the observer. A test backend
 * stands in for recognition, so each processed frame yields whatever result, localization or issue
 * the test has set. Listener events pass through an emitter into a blocking queue, answers to host
 * calls go into a recording result, and logged errors go into a list, while tearDown destroys the
 * module and removes the topmost view so the singletons start each test clean.
 */
package com.belritra.datacapture.frameworks.id

import android.content.Context
import android.graphics.Bitmap
import android.os.Vibrator
import android.view.Gravity
import android.view.View
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.core.internal.sdk.common.geometry.NativeImageBuffer
import com.belritra.datacapture.core.ui.DataCaptureView
import com.belritra.datacapture.frameworks.core.deserialization.DefaultDeserializationLifecycleObserver
import com.belritra.datacapture.frameworks.core.events.Emitter
import com.belritra.datacapture.frameworks.core.handlers.DefaultDataCaptureViewHandler
import com.belritra.datacapture.frameworks.core.result.FrameworksResult
import com.belritra.datacapture.frameworks.core.utils.FrameworksLog
import com.belritra.datacapture.frameworks.id.listeners.FrameworksIdCaptureListener
import com.belritra.datacapture.id.R
import com.belritra.datacapture.id.capture.IdCaptureFeedback
import com.belritra.datacapture.id.capture.serialization.IdCaptureDeserializer
import com.belritra.datacapture.id.data.DocumentType
import com.belritra.datacapture.id.data.IdAnonymizationMode
import com.belritra.datacapture.id.data.IdDocumentType
import com.belritra.datacapture.id.data.IdImageType
import com.belritra.datacapture.id.data.SupportedSides
import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackend
import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackendInitializationError
import com.belritra.datacapture.id.internal.module.NativeIdCaptureIssue
import com.belritra.datacapture.id.internal.module.capture.NativeIdCapture
import com.belritra.datacapture.id.internal.module.data.NativeCapturedId
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedIdType
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedOnlyId
import com.belritra.datacapture.id.internal.module.data.NativeVizResult
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings
import com.belritra.datacapture.id.ui.overlay.IdCaptureOverlay
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class IdCaptureModuleTest {

    /** Answers each frame with what the test set; stands behind the BlinkID licence. */
    private class TestBackend : NativeIdCaptureBackend() {
        /**
         * Returned as the last result on every frame until the test changes it; null means the
         * frame captured nothing.
         */
        var result: NativeCapturedId? = null
        var localized: NativeLocalizedOnlyId? = null
        var issue: NativeIdCaptureIssue? = null
        /**
         * Counts reset calls, so a test can see that resetting the mode reached this backend.
         */
        var resets = 0
        /**
         * Always reports no initialization error, so applying settings with this backend never
         * fails.
         */
        override fun updateSettings(settings: NativeIdCaptureSettings) = NativeIdCaptureBackendInitializationError.NONE
        /**
         * Frame contents are ignored: only the fields above decide what a frame produces.
         */
        override fun processFrame(imageBuffer: NativeImageBuffer) {}
        override fun getLastError() = null
        override fun getLastResult() = result
        override fun getLocalizedOnlyId() = localized
        override fun getLastIssue() = issue
        override fun reset() { resets++ }
        override fun setDetectionOnlyMode(detectionOnlyMode: Boolean) {}
    }

    /**
     * Records every answer in call order, success values as given and errors as the text "error"
     * followed by the code, so a test can compare one list.
     */
    private class Result : FrameworksResult {
        val answers = mutableListOf<Any?>()
        override fun success(result: Any?) { answers += result }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answers += "error $errorCode" }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Blocking, so the async test can poll with a timeout while the frame thread is still waiting
     * inside the listener.
     */
    private val events = LinkedBlockingQueue<Pair<String, Map<String, Any?>>>()
    private val logged = mutableListOf<String>()
    /**
     * Built as a field, so every test gets its own module, and the module reports to this queue
     * and this log.
     */
    private val module = IdCaptureModule(
        FrameworksIdCaptureListener(object : Emitter {
            override fun emit(eventName: String, payload: Map<String, Any?>) { events.put(eventName to payload) }
        }),
        logger = object : FrameworksLog {
            override fun error(message: String) { logged += message }
        }
    )
    /**
     * Shared singletons that outlive a single test, which is why tearDown must unregister the
     * module and remove the view.
     */
    private val host = DefaultDeserializationLifecycleObserver.instance
    private val views = DefaultDataCaptureViewHandler.instance
    private val context = DataCaptureContext(app, "any-key")
    private val backend = TestBackend()
    /**
     * A 4 by 3 rectangle used as the location of every captured and localized document here.
     */
    private val quad = Quadrilateral(Point(0f, 0f), Point(4f, 0f), Point(4f, 3f), Point(0f, 3f))
    /**
     * The smallest mode JSON used here: an idCapture mode that accepts only DL_VIZ documents.
     */
    private val dl = """{"type":"idCapture","settings":{"supportedDocuments":["DL_VIZ"]}}"""

    /**
     * Creating the module first lets it receive the context dispatch on the next line; the last
     * test shows that without a context, adding a mode only logs an error.
     */
    init {
        module.onCreate(app)
        host.dispatchDataCaptureContextDeserialized(context)
    }

    @After
    fun tearDown() {
        // Stops the module from listening to the shared observer; otherwise later tests would have
        // extra modules reacting to each dispatch.
        module.onDestroy()
        // Removes the view a test created, so the handler's topmost view does not carry over to
        // the next test.
        views.getTopmostWrapper()?.let { views.removeDataCaptureView(it) }
    }

    /**
     * Reads the ID capture modes actually attached to the context, independent of the module's own
     * state.
     */
    private fun nativeModes() = context._impl().modes.filterIsInstance<NativeIdCapture>()

    // The settings object the mode's core holds has no getter; it is read as stored.
    private fun modeSettings() = NativeIdCapture::class.java.getDeclaredField("settings")
        .apply { isAccessible = true }.get(nativeModes().last()) as NativeIdCaptureSettings

    /**
     * Applies the given settings JSON together with the test backend to the newest mode, so later
     * frames are answered by the backend. The document set given here replaces the one from the
     * mode JSON, and the feedback and async tests rely on that to turn a driving licence into a
     * rejection.
     */
    private fun useTestBackend(settingsJson: String) =
        nativeModes().last().applySettings(IdCaptureDeserializer().settingsFromJson(settingsJson)._impl(), backend)

    /**
     * Sends one blank 4 by 4 bitmap through the context; the test backend ignores its pixels.
     */
    private fun frame() = context.processFrame(FrameData.fromBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))

    /**
     * Builds a captured driving licence; sides and backSupported decide whether the overlay asks
     * for the back side next.
     */
    private fun drivingLicence(sides: SupportedSides = SupportedSides.FRONT_ONLY, backSupported: Boolean = false) =
        NativeCapturedId.create().apply {
            vizResult = NativeVizResult.create().apply {
                setDocumentType(DocumentType.DRIVING_LICENSE)
                setCapturedSides(sides)
                setIsBackSideCaptureSupported(backSupported)
            }
            location = quad
        }

    private fun localized() = NativeLocalizedOnlyId.create(NativeLocalizedIdType.VIZ).apply { location = quad }

    /**
     * True once the shadow vibrator has recorded a vibration with a positive length during this
     * test.
     */
    private fun vibrated() = shadowOf(app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).milliseconds > 0

    /**
     * Registers the view with the handler and tells the observer about it; overlays and stored
     * feedback attach to the mode from this point.
     */
    private fun createView() = DataCaptureView(app).also {
        views.addDataCaptureView(it)
        host.dispatchDataCaptureViewCreated(it)
    }

    @Test
    fun createRegistersTheModuleAndDestroyUnregistersIt() {
        host.dispatchAddModeToContext(dl)
        assertEquals(1, nativeModes().size)
        assertTrue(module.isModeEnabled())

        // After destroy the module stops listening: it reports no enabled mode, and a new add
        // dispatch attaches no second mode, so the count stays 1.
        module.onDestroy()
        assertFalse(module.isModeEnabled())
        host.dispatchAddModeToContext(dl)
        assertEquals(1, nativeModes().size)
    }

    @Test
    fun defaultsHoldRecommendedCameraSettingsFeedbackAndOverlayDefaults() {
        // Defaults need no mode or view; they are the maps a host reads at startup.
        val defaults = module.getDefaults()

        val camera = defaults["RecommendedCameraSettings"] as Map<*, *>
        assertEquals("FULL_HD", camera["preferredResolution"])
        assertEquals("MANUAL_UNTIL_CAPTURE", camera["focusGestureStrategy"])
        assertEquals(mapOf("noiseReductionMode" to "FAST", "preferredFrameRateRange" to "HIGHEST_WIDEST"), camera["properties"])
        // Feedback defaults are compared as JSON text, so any change to how the default feedback
        // serializes shows up here.
        assertEquals(IdCaptureFeedback.defaultFeedback().toJson(), defaults["IdCaptureFeedback"])
        val overlay = defaults["IdCaptureOverlay"] as Map<*, *>
        assertEquals(app.getString(R.string.id_capture_front_side_text_hint), overlay["defaultFrontSideTextHint"])
        assertEquals("BOTTOM", overlay["defaultTextHintPosition"])
    }

    @Test
    fun modeFromJsonTakesItsSettingsAndEachRemovalDropsIt() {
        // Mode JSON with two documents, both sides, no anonymization and only the FACE image
        // passed to results; each value is checked on the settings stored in the mode.
        host.dispatchAddModeToContext(
            """{"type":"idCapture","settings":{"supportedDocuments":["DL_VIZ","PASSPORT_VIZ"],
               "supportedSides":"FRONT_AND_BACK","anonymizationMode":"NONE","imagesToPassToResult":["FACE"]}}"""
        )
        val settings = modeSettings()
        assertEquals(setOf(IdDocumentType.DL_VIZ, IdDocumentType.PASSPORT_VIZ), settings.supportedDocuments)
        assertEquals(SupportedSides.FRONT_AND_BACK, settings.supportedSides)
        assertEquals(IdAnonymizationMode.NONE, settings.anonymizationMode)
        assertTrue(settings.getShouldPassImageTypeToResult(IdImageType.FACE))
        assertFalse(settings.getShouldPassImageTypeToResult(IdImageType.ID_FRONT))

        // Removal matches on the mode type, not on the settings, so removing with dl drops the
        // mode built from the larger JSON.
        host.dispatchRemoveModeFromContext(dl)
        assertEquals(0, nativeModes().size)
        assertFalse(module.isModeEnabled())

        // The other two removal paths, removing all modes and disposing the context, also leave
        // the module without an enabled mode.
        host.dispatchAddModeToContext(dl)
        host.dispatchAllModesRemovedFromContext()
        assertFalse(module.isModeEnabled())

        host.dispatchAddModeToContext(dl)
        host.dispatchDataCaptureContextDisposed()
        assertFalse(module.isModeEnabled())
    }

    @Test
    fun modeIsUpdatedEnabledAndResetAsTheHostAsks() {
        // An enabled state set before any mode exists is kept, and the mode added next takes it
        // over.
        module.setModeEnabled(false)
        host.dispatchAddModeToContext(dl)
        assertFalse(module.isModeEnabled())
        module.setModeEnabled(true)
        assertTrue(module.isModeEnabled())

        val result = Result()
        // Updating from JSON applies the enabled flag and replaces the document set; applying
        // settings then replaces the documents again and sets the sides.
        module.updateModeFromJson("""{"type":"idCapture","enabled":false,"settings":{"supportedDocuments":["VISA_VIZ"]}}""", result)
        assertFalse(module.isModeEnabled())
        assertEquals(setOf(IdDocumentType.VISA_VIZ), modeSettings().supportedDocuments)
        module.applyModeSettings("""{"supportedDocuments":["PASSPORT_VIZ"],"supportedSides":"FRONT_AND_BACK"}""", result)
        assertEquals(setOf(IdDocumentType.PASSPORT_VIZ), modeSettings().supportedDocuments)
        assertEquals(SupportedSides.FRONT_AND_BACK, modeSettings().supportedSides)
        // Both mode calls answer success with null, one answer each.
        assertEquals(listOf(null, null), result.answers)

        // Reset is checked through the test backend, which counts exactly one call.
        useTestBackend("{}")
        module.resetMode()
        assertEquals(1, backend.resets)
    }

    @Test
    fun overlayFromJsonIsAddedToTheViewAndUpdated() {
        host.dispatchAddModeToContext(dl)
        val view = createView()
        // showTextHints false hides the overlay view, and TOP becomes top gravity centred
        // horizontally.
        host.dispatchAddOverlayToView(
            view, """{"type":"idCapture","frontSideTextHint":"Front!","textHintPosition":"TOP","showTextHints":false}"""
        )
        val overlay = view.overlays.single() as IdCaptureOverlay
        assertEquals("Front!", overlay.text.toString())
        assertEquals(Gravity.TOP or Gravity.CENTER_HORIZONTAL, overlay.gravity)
        assertEquals(View.GONE, overlay.visibility)

        val result = Result()
        // The update changes only the fields it gives: the front hint from creation stays, CENTER
        // becomes fully centred gravity, and showing hints makes the view visible again. This call
        // answers true, unlike the null answers of the mode calls.
        module.updateOverlay("""{"backSideTextHint":"Back!","textHintPosition":"CENTER","showTextHints":true}""", result)
        assertEquals(listOf<Any?>(true), result.answers)
        assertEquals("Back!", overlay.backSideTextHint)
        assertEquals("Front!", overlay.frontSideTextHint)
        assertEquals(Gravity.CENTER, overlay.gravity)
        assertEquals(View.VISIBLE, overlay.visibility)
    }

    @Test
    fun overlayShowsTheBackHintAfterATwoSidedFrontAndTheIssueOfTheLastFrame() {
        host.dispatchAddModeToContext(dl)
        val view = createView()
        host.dispatchAddOverlayToView(view, """{"type":"idCapture","frontSideTextHint":"F","backSideTextHint":"B"}""")
        val overlay = view.overlays.single() as IdCaptureOverlay
        useTestBackend("""{"supportedDocuments":["DL_VIZ"]}""")

        // Front only, with no back side supported: the document is complete, so the front hint
        // stays.
        backend.result = drivingLicence(SupportedSides.FRONT_ONLY, backSupported = false)
        frame()
        assertEquals("F", overlay.text.toString())
        // Front captured and back side supported: the overlay switches to the back hint.
        backend.result = drivingLicence(SupportedSides.FRONT_ONLY, backSupported = true)
        frame()
        assertEquals("B", overlay.text.toString())
        // No result, but a localized document and an issue: the overlay shows the text for that
        // issue instead of a hint.
        backend.result = null
        backend.localized = localized()
        backend.issue = NativeIdCaptureIssue.SCANNING_WRONG_SIDE
        frame()
        assertEquals(app.getString(R.string.id_capture_issue_scanning_wrong_side), overlay.text.toString())
        backend.issue = null
        // Both sides captured: the next document starts again from the front, so the front hint
        // returns.
        backend.result = drivingLicence(SupportedSides.FRONT_AND_BACK, backSupported = true)
        frame()
        assertEquals("F", overlay.text.toString())
    }

    @Test
    fun feedbackSentBeforeAModeExistsIsAppliedOnceTheViewIsCreated() {
        val result = Result()
        // Feedback sent before any mode or view exists is accepted with a null answer and kept by
        // the module.
        module.updateFeedback("""{"idRejected":{"vibration":{"type":"default"}}}""", result)
        assertEquals(listOf<Any?>(null), result.answers)
        host.dispatchAddModeToContext(dl)
        // Only PASSPORT_VIZ is accepted, so each driving licence is rejected, which is the case
        // the idRejected vibration covers.
        useTestBackend("""{"supportedDocuments":["PASSPORT_VIZ"]}""")
        backend.result = drivingLicence()

        // No view exists yet, so the stored feedback has not reached the mode, and the rejection
        // does not vibrate.
        frame()
        assertFalse(vibrated())

        // Creating the view applies the stored feedback, so the next rejection vibrates.
        createView()
        frame()
        assertTrue(vibrated())
    }

    @Test
    fun listenerEventsReachTheHostOnlyWhileAdded() {
        host.dispatchAddModeToContext(dl)
        useTestBackend("""{"supportedDocuments":["DL_VIZ"]}""")
        backend.result = drivingLicence()

        // Without an added listener, a capture emits no event.
        frame()
        assertTrue(events.isEmpty())

        module.addListener()
        frame()
        // remove throws when the queue is empty, so this line also fails the test if no event
        // arrived.
        val (name, payload) = events.remove()
        assertEquals("IdCaptureListener.didCaptureId", name)
        // The session reaches the host as a JSON string inside the payload, not as a nested map.
        val captured = JSONObject(payload["session"] as String).getJSONObject("newlyCapturedId")
        assertEquals("DRIVING_LICENSE", captured.getJSONObject("vizResult").getString("documentType"))

        // Once the listener is removed, captures emit nothing again.
        module.removeListener()
        frame()
        assertTrue(events.isEmpty())
    }

    @Test
    fun asyncModeWaitsForTheMatchingFinishCallWhichSetsTheModeEnabled() {
        host.dispatchAddModeToContext(dl)
        useTestBackend("""{"supportedDocuments":["PASSPORT_VIZ"]}""")
        module.addListener()
        // With the async listener, each event blocks the frame thread until the host calls the
        // matching finish method.
        module.addAsyncListener()

        // Runs one frame on its own thread and waits up to 5 seconds for the expected event. It
        // checks that the thread is still blocked, then finishes with the given enabled value. The
        // thread must end within 5 seconds, and the mode's enabled state must equal that value
        // afterwards.
        fun answerFrame(expected: String, finish: (Boolean) -> Unit, enabled: Boolean) {
            val frameThread = thread { frame() }
            assertEquals(expected, events.poll(5, TimeUnit.SECONDS)?.first)
            assertTrue(frameThread.isAlive)
            finish(enabled)
            frameThread.join(5000)
            assertFalse(frameThread.isAlive)
            assertEquals(enabled, module.isModeEnabled())
        }

        // A driving licence while only PASSPORT_VIZ is accepted produces a rejection.
        backend.result = drivingLicence()
        answerFrame("IdCaptureListener.didRejectId", module::finishDidRejectId, false)
        // Each finish call with false disables the mode, so the mode is enabled again before the
        // next frame.
        module.setModeEnabled(true)
        backend.result = null
        backend.localized = localized()
        answerFrame("IdCaptureListener.didLocalizeId", module::finishDidLocalizeId, false)
        module.setModeEnabled(true)
        backend.localized = null
        // Ten seconds after localization started the attempt, the next frame with nothing found
        // produces a timeout.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))
        answerFrame("IdCaptureListener.didTimeout", module::finishDidTimeout, false)
        module.setModeEnabled(true)
        // Accepting DL_VIZ again turns the same licence into a capture.
        useTestBackend("""{"supportedDocuments":["DL_VIZ"]}""")
        backend.result = drivingLicence()
        answerFrame("IdCaptureListener.didCaptureId", module::finishDidCaptureId, false)
    }

    @Test
    fun modeNeedsAContextAndOverlayAModeOtherTypesAreIgnoredAndBadFeedbackIsAnError() {
        // A mode of another type is ignored and adds nothing to the context.
        host.dispatchAddModeToContext("""{"type":"barcodeCapture"}""")
        assertEquals(0, nativeModes().size)
        val view = createView()
        // An overlay requested before any idCapture mode exists is not added, and this is the only
        // failure that gets logged.
        host.dispatchAddOverlayToView(view, """{"type":"idCapture"}""")
        host.dispatchAddModeToContext(dl)
        // An overlay of another type is ignored without a log entry, so the view stays empty and
        // the log holds one message.
        host.dispatchAddOverlayToView(view, """{"type":"barcodeCapture"}""")
        assertTrue(view.overlays.isEmpty())
        assertEquals(listOf("Unable to add the IdCaptureOverlay to the DataCaptureView, the mode is null."), logged)

        // With the context disposed the add only logs an error; the count stays 1 because the mode
        // added earlier is still attached to that context object.
        host.dispatchDataCaptureContextDisposed()
        host.dispatchAddModeToContext(dl)
        assertEquals(1, nativeModes().size)
        assertEquals("Unable to add the IdCaptureMode to the DataCaptureContext, the context is null.", logged.last())

        val result = Result()
        // Malformed feedback JSON answers an error with code -1 instead of a success.
        module.updateFeedback("{not json", result)
        assertEquals(listOf<Any?>("error -1"), result.answers)
    }
}
