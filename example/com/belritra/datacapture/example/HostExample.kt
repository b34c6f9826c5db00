/*
 * Drives IdCaptureModule the way a cross-platform plug-in would, taking its calls from lines of a
 * file on the test thread under Robolectric. call sends each parsed line to the module, to the
 * deserialization observer or to local helpers. run then waits for a FrameworksResult answer when
 * the method is in ANSWERED, and calls settle for any frame in flight. Events leave the module
 * through the Emitter, which prints them and releases a permit on emitted; settle counts those
 * permits to notice an event from a frame still running. Frames run on frameThread, and settle
 * runs whatever they posted to the main looper back on this thread.
 */
package com.belritra.datacapture.example

import android.os.Looper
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
import com.belritra.datacapture.frameworks.id.IdCaptureModule
import com.belritra.datacapture.frameworks.id.listeners.FrameworksIdCaptureListener
import com.belritra.datacapture.id.capture.serialization.IdCaptureDeserializer
import com.belritra.datacapture.id.data.CapturedId
import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackend
import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackendInitializationError
import com.belritra.datacapture.id.internal.module.NativeIdCaptureIssue
import com.belritra.datacapture.id.internal.module.capture.NativeIdCapture
import com.belritra.datacapture.id.internal.module.data.NativeCapturedId
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedIdType
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedOnlyId
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings
import com.belritra.datacapture.id.ui.overlay.IdCaptureOverlay
import com.belritra.datacapture.id.verification.aamvabarcode.AamvaBarcodeVerifier
import com.belritra.datacapture.id.verification.server.AamvaVerificationServer
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/**
 * A plug-in host: reads one call a line, {"method": .., "args": ..}, from the file that the system
 * property "input" names, calls IdCaptureModule as a plug-in's method handler would and prints
 * each answer and each event the module emits.
 *
 *     mvn -q test -Dtest=HostExample -Dinput=example/host-calls.jsonl
 *
 * Besides the module's methods the host has: createContext, disposeContext, addModeToContext,
 * removeModeFromContext, removeAllModes, createView, addOverlayToView, showView (prints the
 * overlay), startVerificationServer (on localhost) and processFrame, which hands the context a
 * camera frame on the host's frame thread. BlinkID refuses every licence key, so a frame with
 * "capturedId", "localized" or "issue" args is answered from them by a stand-in backend behind
 * the licence; "advanceSeconds" moves the clock first.
 */
@RunWith(RobolectricTestRunner::class)
class HostExample {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Starts with no permits, and each emitted event adds one. run drains them before every call,
     * so settle counts only events caused by that call.
     */
    private val emitted = Semaphore(0)
    /**
     * Events can arrive on frameThread, and the semaphore lets the test thread notice them without
     * sharing any other state.
     */
    private val module = IdCaptureModule.create(FrameworksIdCaptureListener(object : Emitter {
        override fun emit(eventName: String, payload: Map<String, Any?>) {
            println("  event $eventName $payload")
            emitted.release()
        }
    }))
    /**
     * The shared instance whose dispatch methods announce contexts, modes, views and overlays.
     */
    private val host = DefaultDeserializationLifecycleObserver.instance
    /**
     * The shared view registry. addOverlayToView and showView use its topmost wrapper, so
     * createView must come first or !! throws.
     */
    private val views = DefaultDataCaptureViewHandler.instance
    /**
     * A single thread, so frames run in the order they were submitted and never overlap.
     */
    private val frameThread = Executors.newSingleThreadExecutor()
    /**
     * Holds what the next frame reports. processFrame fills its fields and passes it to the mode
     * together with the settings.
     */
    private val backend = StandInBackend()
    private var context: DataCaptureContext? = null
    /**
     * The latest submitted frame. It stays set after it completes, so later settles find it done
     * and return at once.
     */
    private var frame: Future<*>? = null
    /**
     * Set and cleared by add/removeAsyncListener, and read by settle to decide whether to wait for
     * the frame to end.
     */
    private var isAsync = false
    /**
     * The last mode settings seen by addModeToContext, updateModeFromJson or applyModeSettings.
     * processFrame reapplies them with backend, so swapping the backend keeps these settings; the
     * default is an empty object.
     */
    private var settingsJson = "{}"
    private var server: AamvaVerificationServer? = null

    /**
     * Answers every query from its three fields and ignores the frame pixels, so a frame reports
     * exactly what processFrame stored.
     */
    private class StandInBackend : NativeIdCaptureBackend() {
        var result: NativeCapturedId? = null
        var localized: NativeLocalizedOnlyId? = null
        var issue: NativeIdCaptureIssue? = null
        /**
         * Always reports NONE, so applying settings with this backend never ends in an
         * initialization error.
         */
        override fun updateSettings(settings: NativeIdCaptureSettings) = NativeIdCaptureBackendInitializationError.NONE
        override fun processFrame(imageBuffer: NativeImageBuffer) {}
        override fun getLastError() = null
        override fun getLastResult() = result
        override fun getLocalizedOnlyId() = localized
        override fun getLastIssue() = issue
        override fun reset() {}
        override fun setDetectionOnlyMode(detectionOnlyMode: Boolean) {}
    }

    /**
     * Prints the single answer and counts done down. run waits on done for the methods in
     * ANSWERED.
     */
    private class Answer(private val method: String) : FrameworksResult {
        val done = CountDownLatch(1)
        override fun success(result: Any?) = println("  $method -> $result").also { done.countDown() }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
            println("  $method -> error $errorCode: $errorMessage ($errorDetails)").also { done.countDown() }
    }

    @Test
    fun run() {
        // Blank lines are skipped. Every other line must be a full JSON object, or JSONObject
        // throws and the run stops.
        File(System.getProperty("input")).readLines().filter { it.isNotBlank() }.forEach { line ->
            val call = JSONObject(line)
            val method = call.getString("method")
            // opt gives null for absent args, and otherwise a JSONObject, Boolean or other JSON
            // value, which call casts as each method expects.
            val args = call.opt("args")
            // Args longer than 100 characters are cut to 100 followed by three dots; absent args
            // print nothing.
            println("$method ${args?.toString()?.let { if (it.length > 100) it.take(100) + "..." else it } ?: ""}")
            // Drops permits left over by earlier events, so settle waits only for events this call
            // causes.
            emitted.drainPermits()
            val answer = Answer(method)
            // A method's direct result comes back here; answers through a FrameworksResult go to
            // answer.
            val returned = call(method, args, answer)
            if (returned != Unit) println("  $method -> $returned")
            // The result of await is ignored, so with no answer after 10 seconds the run simply
            // moves to the next line.
            if (method in ANSWERED) answer.done.await(10, TimeUnit.SECONDS)
            // Lets a frame started by this call or an earlier one finish, or reach an event,
            // before the next line runs.
            settle()
        }
        // shutdown lets a queued frame finish but takes no new ones. The server is closed only if
        // startVerificationServer ran.
        frameThread.shutdown()
        server?.close()
    }

    /**
     * Each branch's value is returned to run, which prints it unless it is Unit; an unknown name
     * returns the text unknown method.
     */
    private fun call(method: String, args: Any?, answer: Answer): Any? = when (method) {
        "onCreate" -> module.onCreate(app)
        "onDestroy" -> module.onDestroy()
        "getDefaults" -> module.getDefaults()
        "createContext" -> DataCaptureContext(app, (args as JSONObject).getString("licenseKey")).let {
            // The context is kept for processFrame. Args without a licenseKey string make
            // getString throw before anything is created.
            context = it
            host.dispatchDataCaptureContextDeserialized(it)
        }
        "disposeContext" -> host.dispatchDataCaptureContextDisposed().also { context = null }
        "addModeToContext" -> {
            // Remembers the mode's settings for processFrame, or an empty object when the args
            // carry none. The whole args, settings included, goes to the dispatcher.
            settingsJson = (args as JSONObject).optJSONObject("settings")?.toString() ?: "{}"
            host.dispatchAddModeToContext(args.toString())
        }
        "removeModeFromContext" -> host.dispatchRemoveModeFromContext(args.toString())
        "removeAllModes" -> host.dispatchAllModesRemovedFromContext()
        "createView" -> DataCaptureView(app).let {
            // The view is registered before its creation is dispatched. Later calls reach it
            // through getTopmostWrapper.
            views.addDataCaptureView(it)
            host.dispatchDataCaptureViewCreated(it)
        }
        "addOverlayToView" -> host.dispatchAddOverlayToView(views.getTopmostWrapper()!!, args.toString())
        "showView" -> views.getTopmostWrapper()!!.overlays.filterIsInstance<IdCaptureOverlay>().map {
            "hint '${it.text}' at ${it.textHintPosition}, " + if (it.showTextHints) "shown" else "hidden"
        }
        "updateModeFromJson" -> {
            (args as JSONObject).optJSONObject("settings")?.let { settingsJson = it.toString() }
            // A settings object in the update replaces the remembered settings. An update without
            // one keeps the previous settings for processFrame.
            module.updateModeFromJson(args.toString(), answer)
        }
        "applyModeSettings" -> module.applyModeSettings(args.toString().also { settingsJson = it }, answer)
        "setModeEnabled" -> module.setModeEnabled(args as Boolean)
        "isModeEnabled" -> module.isModeEnabled()
        "resetMode" -> module.resetMode()
        "updateOverlay" -> module.updateOverlay(args.toString(), answer)
        "updateFeedback" -> module.updateFeedback(args.toString(), answer)
        "addListener" -> module.addListener()
        "removeListener" -> module.removeListener()
        "addAsyncListener" -> module.addAsyncListener().also { isAsync = true }
        "removeAsyncListener" -> module.removeAsyncListener().also { isAsync = false }
        "finishDidCaptureId" -> module.finishDidCaptureId(args as Boolean)
        "finishDidRejectId" -> module.finishDidRejectId(args as Boolean)
        "finishDidLocalizeId" -> module.finishDidLocalizeId(args as Boolean)
        "finishDidTimeout" -> module.finishDidTimeout(args as Boolean)
        "startVerificationServer" -> AamvaVerificationServer().start().let {
            // The server is kept so run can close it, and the block ends in Unit so that run
            // prints nothing for this call.
            server = it
            System.setProperty(AamvaBarcodeVerifier.ENDPOINT_PROPERTY, it.url)
            Unit
        }
        "createContextForBarcodeVerification" -> module.createContextForBarcodeVerification(answer)
        "verifyCapturedIdBarcode" -> module.verifyCapturedIdBarcode(args.toString(), answer)
        "verifyCaptureId" -> module.verifyCaptureId(args.toString(), answer)
        "vizMrzVerification" -> module.vizMrzVerification(args.toString(), answer)
        "processFrame" -> processFrame(args as JSONObject? ?: JSONObject())
        else -> "unknown method"
    }

    /**
     * Submits the frame and returns at once; settle does the waiting.
     */
    private fun processFrame(args: JSONObject) {
        // Without a context the call only prints no context. return println is allowed here
        // because both sides are Unit.
        val context = context ?: return println("  no context")
        // An empty args object changes no backend field, so the frame reports whatever the
        // previous frame's args set.
        if (args.length() > 0) {
            // A capturedId object is parsed with CapturedId.fromJson and its nativeImpl becomes
            // the result. Without one the result is cleared.
            backend.result = args.optJSONObject("capturedId")?.let { CapturedId.fromJson(it.toString()).nativeImpl }
            // localized true gives a VIZ localized-only ID at QUAD. A false or missing value
            // clears it.
            backend.localized = if (args.optBoolean("localized")) {
                NativeLocalizedOnlyId.create(NativeLocalizedIdType.VIZ).apply { location = QUAD }
            } else null
            // A missing issue key clears the issue. Any other text must name a
            // NativeIdCaptureIssue constant, or valueOf throws.
            backend.issue = args.optString("issue").takeIf { it.isNotEmpty() }?.let { NativeIdCaptureIssue.valueOf(it) }
            // advanceSeconds is 0 when absent. A value of 5, for example, moves the clock 5
            // seconds ahead before the frame is submitted.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(args.optLong("advanceSeconds")))
            // Hands the remembered settings and backend to the last IdCapture core on the context.
            // With no such mode nothing is applied, and the frame still runs.
            context._impl().modes.filterIsInstance<NativeIdCapture>().lastOrNull()
                ?.applySettings(IdCaptureDeserializer().settingsFromJson(settingsJson)._impl(), backend)
        }
        // NV21 takes width times height times 3/2 bytes, so a 4x4 frame needs 24.
        // StandInBackend.processFrame never reads them.
        frame = frameThread.submit { context.processFrame(FrameData.fromNv21(ByteArray(24), 4, 4)) }
    }

    /**
     * Waits for the frame to end or, in async mode, to emit an event the next calls answer; then
     * runs what the frame posted to the main thread.
     */
    private fun settle() {
        // Before the first frame there is nothing to wait for.
        val frame = frame ?: return
        // Waits for the frame to end. get also rethrows, inside an ExecutionException, anything
        // the frame threw.
        if (!isAsync) frame.get()
        // Checks every 10 ms and stops when the frame is done or one emitted permit is taken.
        // After get the frame is already done, so the loop ends at once.
        while (!frame.isDone && !emitted.tryAcquire(10, TimeUnit.MILLISECONDS)) continue
        // idle runs everything queued on the main looper so far, on this thread.
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        /**
         * The methods that answer through a FrameworksResult; run waits for their answer before
         * settling.
         */
        private val ANSWERED = setOf(
            "updateModeFromJson", "applyModeSettings", "updateOverlay", "updateFeedback",
            "createContextForBarcodeVerification", "verifyCapturedIdBarcode", "verifyCaptureId", "vizMrzVerification"
        )
        /**
         * An 80 by 50 rectangle from (10, 10) to (90, 60), used as the location of every
         * localized-only ID.
         */
        private val QUAD = Quadrilateral(Point(10f, 10f), Point(90f, 10f), Point(90f, 60f), Point(10f, 60f))
    }
}
