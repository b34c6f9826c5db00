/*
 * Wraps a native ID capture object as a capture mode. The companion factories build the native
 * object and wrap it. When a context is given, they also register the mode with it. Enable state,
 * settings and reset are forwarded to the native side. Callbacks arrive through one composite
 * listener, registered in init, which fans them out to the mode's own listener set. Assigning
 * feedback rebuilds the native feedback object.
 */
package com.belritra.datacapture.id.capture

import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.capture.DataCaptureMode
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.core.internal.module.source.NativeNoiseReduction
import com.belritra.datacapture.core.internal.module.source.NativePreferredFrameRateRange
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode
import com.belritra.datacapture.core.internal.sdk.capture.NativeFeedback
import com.belritra.datacapture.core.source.CameraSettings
import com.belritra.datacapture.core.source.FocusGestureStrategy
import com.belritra.datacapture.core.source.VideoResolution
import com.belritra.datacapture.id.capture.serialization.IdCaptureDeserializer
import com.belritra.datacapture.id.internal.module.AamvaVizBarcodeComparisonImageHighlighter
import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackend
import com.belritra.datacapture.id.internal.module.NativeIdCaptureImageHighlighter
import com.belritra.datacapture.id.internal.module.capture.NativeIdCapture
import com.belritra.datacapture.id.internal.module.capture.NativeIdCaptureCreator
import com.belritra.datacapture.id.internal.module.capture.NativeIdCaptureFeedback
import com.belritra.datacapture.id.internal.module.capture.NativeIdCaptureFeedbackAction
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The constructor is internal, so instances come from the companion factories or from JSON
 * deserialization.
 */
class IdCapture internal constructor(
    impl: NativeIdCapture
) : DataCaptureMode, IdCaptureProxy {

    companion object {
        private const val NOISE_REDUCTION_MODE_KEY = "noiseReductionMode"
        private const val PREFERRED_FRAME_RATE_RANGE_KEY = "preferredFrameRateRange"

        @JvmStatic
        fun forDataCaptureContext(
            dataCaptureContext: DataCaptureContext?,
            settings: IdCaptureSettings
        ): IdCapture = forDataCaptureContext(
            dataCaptureContext,
            settings,
            blinkIdBackendOrNull()
        )

        /**
         * Internal overload that takes the backend as an argument and accepts null. A null context
         * gives the native creator a null context, and the mode is then not added to any context.
         */
        @JvmStatic
        internal fun forDataCaptureContext(
            dataCaptureContext: DataCaptureContext?,
            settings: IdCaptureSettings,
            idBackend: NativeIdCaptureBackend? = blinkIdBackendOrNull()
        ): IdCapture {
            val highlighter: NativeIdCaptureImageHighlighter = AamvaVizBarcodeComparisonImageHighlighter()

            val nativeIdCapture: NativeIdCapture = NativeIdCaptureCreator.create(
                dataCaptureContext?._impl(),
                idBackend,
                settings._impl(),
                highlighter
            )

            val mode = IdCapture(nativeIdCapture)
            dataCaptureContext?.addMode(mode)

            return mode
        }

        /**
         * Returns Full HD resolution, manual focus until capture, and two native properties set
         * through the string keys above.
         */
        @JvmStatic
        fun createRecommendedCameraSettings(): CameraSettings {
            val settings = CameraSettings()
            settings.preferredResolution = VideoResolution.FULL_HD
            settings.focusGestureStrategy = FocusGestureStrategy.MANUAL_UNTIL_CAPTURE
            settings.setProperty(NOISE_REDUCTION_MODE_KEY, NativeNoiseReduction.FAST)
            settings.setProperty(PREFERRED_FRAME_RATE_RANGE_KEY, NativePreferredFrameRateRange.HIGHEST_WIDEST)
            return settings
        }

        @JvmStatic
        fun fromJson(
            dataCaptureContext: DataCaptureContext,
            jsonData: String
        ): IdCapture {
            return IdCaptureDeserializer().modeFromJson(dataCaptureContext, jsonData)
        }
    }

    /**
     * Owns the native object; _impl, isEnabled and the mode handle are all read through this
     * adapter.
     */
    private val proxyAdapter: IdCaptureProxyAdapter = IdCaptureProxyAdapter(impl)

    @NativeImpl
    override fun _impl(): NativeIdCapture = proxyAdapter._impl()

    /**
     * Written only by _setDataCaptureContext; the factories never assign it directly.
     */
    private var _dataCaptureContext: DataCaptureContext? = null
    override val dataCaptureContext: DataCaptureContext?
        get() = _dataCaptureContext

    @ProxyFunction(property = "isEnabled")
    override var isEnabled: Boolean
        get() = proxyAdapter.isEnabled
        set(value: Boolean) {
            proxyAdapter.isEnabled = value
        }

    /**
     * The feedback that is emitted by the ID Capture mode when a certain event occurs. The feedback supports sounds
     * and/or vibration.
     */
    var feedback: IdCaptureFeedback = IdCaptureFeedback.defaultFeedback()
        set(value: IdCaptureFeedback) {
            field = value
            // Pushes a fresh native feedback. Without this, the native side would keep emitting
            // through the previously assigned IdCaptureFeedback.
            setNativeFeedback(value)
        }

    /**
     * Copy-on-write lets the composite listener iterate while listeners are added or removed. As a
     * set, it also ignores a duplicate add.
     */
    internal val listeners: CopyOnWriteArraySet<IdCaptureListener> = CopyOnWriteArraySet()

    /**
     * Built from a function that reads impl.session instead of from a single captured value.
     */
    private val session: IdCaptureSession = IdCaptureSession { impl.session }

    /**
     * Holds the mode only through a weak reference, so the native registration does not keep it
     * reachable. Once it is collected, every callback becomes a no-op.
     */
    private class CompositeListener(owner: IdCapture) : IdCaptureListener {

        private val owner: WeakReference<IdCapture> = WeakReference(owner)

        /**
         * Forwards the mode argument it received, not the weakly held owner, to each listener in
         * the set.
         */
        override fun onIdCaptured(mode: IdCapture, session: IdCaptureSession, data: FrameData) {
            owner.get()?.listeners?.forEach {
                it.onIdCaptured(mode, session, data)
            }
        }

        override fun onIdLocalized(mode: IdCapture, session: IdCaptureSession, data: FrameData) {
            owner.get()?.listeners?.forEach {
                it.onIdLocalized(mode, session, data)
            }
        }

        override fun onIdRejected(mode: IdCapture, session: IdCaptureSession, data: FrameData) {
            owner.get()?.listeners?.forEach {
                it.onIdRejected(mode, session, data)
            }
        }

        override fun onErrorEncountered(mode: IdCapture, error: Throwable, session: IdCaptureSession, data: FrameData) {
            owner.get()?.listeners?.forEach {
                it.onErrorEncountered(mode, error, session, data)
            }
        }

        override fun onIdCaptureTimedOut(mode: IdCapture, session: IdCaptureSession, data: FrameData) {
            owner.get()?.listeners?.forEach {
                it.onIdCaptureTimedOut(mode, session, data)
            }
        }
    }

    /**
     * Runs after the initializers declared above it, so listeners, session and feedback already
     * exist. The composite listener also reads the set only at callback time.
     */
    init {
        impl.addListenerAsync(
            IdCaptureListenerReversedAdapter(CompositeListener(this), this)
        )
        // The property initializer bypasses the custom setter, so the default feedback has to be
        // sent to native here.
        setNativeFeedback(feedback)
    }

    override fun _setDataCaptureContext(dataCaptureContext: DataCaptureContext?) {
        _dataCaptureContext = dataCaptureContext
    }

    /**
     * Returns the same session wrapper on every call.
     */
    fun _session(): IdCaptureSession = session

    /**
     * Applies new settings to the ID Capture mode.
     */
    fun applySettings(settings: IdCaptureSettings) {
        // The backend is resolved again on every call rather than stored from construction.
        _impl().applySettings(settings._impl(), blinkIdBackendOrNull())
    }

    /**
     * Add a listener to receive callbacks when the ID Capture mode encounters specific events.
     */
    fun addListener(listener: IdCaptureListener) {
        // onObservationStarted runs only on a real insertion. Adding the same listener twice
        // notifies it once.
        listeners.add(listener).also { isAdded ->
            if (isAdded) {
                listener.onObservationStarted(this)
            }
        }
    }

    /**
     * Remove a listener to not receive callbacks anymore.
     */
    fun removeListener(listener: IdCaptureListener) {
        // A listener that was not registered gets no onObservationStopped call.
        listeners.remove(listener).also { isRemoved ->
            if (isRemoved) {
                listener.onObservationStopped(this)
            }
        }
    }

    // Native feedback that emits whatever feedback is configured for the given action.
    private fun toNative(feedback: IdCaptureFeedback, action: IdCaptureFeedback.Action): NativeFeedback {
        // Looks up the action's feedback at emit time. For example, assigning feedback.idCaptured
        // later on the same object changes what plays without reassigning feedback.
        return object : NativeFeedback() {
            override fun emit() {
                feedback.getFeedbackByAction(action).emit()
            }
        }
    }

    /**
     * Registers the captured, rejected and timeout actions. Localization has no native feedback
     * registered here.
     */
    private fun setNativeFeedback(feedback: IdCaptureFeedback) {
        NativeIdCaptureFeedback.create().also {
            it.registerFeedbackForAction(
                toNative(feedback, IdCaptureFeedback.Action.ID_CAPTURED),
                NativeIdCaptureFeedbackAction.ID_CAPTURED
            )
            it.registerFeedbackForAction(
                toNative(feedback, IdCaptureFeedback.Action.ID_REJECTED),
                NativeIdCaptureFeedbackAction.ID_REJECTED
            )
            it.registerFeedbackForAction(
                toNative(feedback, IdCaptureFeedback.Action.ID_CAPTURE_TIMEOUT),
                NativeIdCaptureFeedbackAction.ID_CAPTURE_TIMEOUT
            )
            _impl().setFeedback(it)
        }
    }

    fun reset() {
        // Delegates to the native object; the listener set and feedback are left untouched.
        _impl().reset()
    }

    override fun _dataCaptureModeImpl(): NativeDataCaptureMode = proxyAdapter._dataCaptureModeImpl()
}
