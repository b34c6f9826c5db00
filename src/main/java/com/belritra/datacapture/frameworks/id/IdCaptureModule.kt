/*
 * Connects an ID capture mode to the native data capture context and view. It registers an ID
 * capture deserializer, keeps the mode and overlay that the deserializer builds, and answers calls
 * that update, enable, reset or verify through FrameworksResult. Order matters: onCreate wires the
 * deserializer listener, and a context must arrive through onDataCaptureContextDeserialized before
 * a mode can be added. An overlay is only built once a mode exists. The mode setter moves the
 * shared listener from the old mode to the new one, and removing the mode or disposing the context
 * drops the mode and the barcode verifier.
 */
package com.belritra.datacapture.frameworks.id

import android.content.Context
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.json.JsonValue
import com.belritra.datacapture.core.ui.DataCaptureView
import com.belritra.datacapture.frameworks.core.common.BaseFrameworkModule
import com.belritra.datacapture.frameworks.core.deserialization.DefaultDeserializationLifecycleObserver
import com.belritra.datacapture.frameworks.core.deserialization.DeserializationLifecycleObserver
import com.belritra.datacapture.frameworks.core.deserialization.Deserializers
import com.belritra.datacapture.frameworks.core.extensions.getJsonValueTypeAttribute
import com.belritra.datacapture.frameworks.core.handlers.DataCaptureViewHandler
import com.belritra.datacapture.frameworks.core.handlers.DefaultDataCaptureViewHandler
import com.belritra.datacapture.frameworks.core.result.FrameworksResult
import com.belritra.datacapture.frameworks.core.utils.DefaultFrameworksLog
import com.belritra.datacapture.frameworks.core.utils.FrameworksLog
import com.belritra.datacapture.frameworks.id.data.defaults.IdCaptureDefaults
import com.belritra.datacapture.frameworks.id.listeners.FrameworksIdCaptureListener
import com.belritra.datacapture.id.capture.IdCapture
import com.belritra.datacapture.id.capture.IdCaptureFeedback
import com.belritra.datacapture.id.capture.serialization.IdCaptureDeserializer
import com.belritra.datacapture.id.capture.serialization.IdCaptureDeserializerListener
import com.belritra.datacapture.id.data.CapturedId
import com.belritra.datacapture.id.ui.overlay.IdCaptureOverlay
import com.belritra.datacapture.id.ui.serialization.TextHintPositionDeserializer
import com.belritra.datacapture.id.verification.aamvabarcode.AamvaBarcodeVerificationResult
import com.belritra.datacapture.id.verification.aamvabarcode.AamvaBarcodeVerifier
import com.belritra.datacapture.id.verification.aamvavizbarcode.AamvaVizBarcodeComparisonVerifier
import com.belritra.datacapture.id.verification.vizmrz.VizMrzComparisonVerifier
import org.json.JSONException
import java.lang.ref.WeakReference

/**
 * Every dependency except the listener defaults to a shared instance, and the lifecycle observer
 * is only handed to the base class.
 */
class IdCaptureModule(
    private val idCaptureListener: FrameworksIdCaptureListener,
    private val idCaptureDeserializer: IdCaptureDeserializer = IdCaptureDeserializer(),
    private val logger: FrameworksLog = DefaultFrameworksLog.instance,
    private val dataCaptureViewHandler: DataCaptureViewHandler =
        DefaultDataCaptureViewHandler.instance,
    deserializationLifecycleObserver: DeserializationLifecycleObserver =
        DefaultDeserializationLifecycleObserver.instance
) : BaseFrameworkModule(deserializationLifecycleObserver),
    IdCaptureDeserializerListener,
    DeserializationLifecycleObserver.Observer {

    /**
     * Weak, so the module does not keep the context alive. get() yields null before any context is
     * delivered, after disposal, or once the context has been collected.
     */
    private var dataCaptureContextRef = WeakReference<DataCaptureContext?>(null)
    /**
     * The requested enabled state, kept even while no mode exists so a mode deserialized later
     * starts with it. Defaults to true.
     */
    private var isModeEnabled = true
    /**
     * Set only by createContextForBarcodeVerification and cleared whenever the mode is removed, so
     * it must be created again after each removal.
     */
    private var barcodeVerifier: AamvaBarcodeVerifier? = null

    private var idCapture: IdCapture? = null
        set(value) {
            // Detaches from the previous mode before attaching to the new one. Assigning null only
            // detaches, and assigning the same instance removes and then re-adds the listener.
            field?.removeListener(idCaptureListener)
            value?.addListener(idCaptureListener)
            field = value
        }

    /**
     * Recomputed on each access: the first IdCaptureOverlay among the topmost view wrapper's
     * overlays, or null when there is no wrapper or no such overlay.
     */
    private val idCaptureOverlay: IdCaptureOverlay?
        get() = dataCaptureViewHandler.getTopmostWrapper()?.overlays?.firstNotNullOfOrNull {
            it as? IdCaptureOverlay
        }

    override fun onCreate(context: Context) {
        super.onCreate(context)
        // The listener is set before the deserializer is registered, so callbacks from the first
        // deserialization reach this module.
        idCaptureDeserializer.listener = this
        Deserializers.Factory.addModeDeserializer(idCaptureDeserializer)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Assigning null to idCapture goes through the setter, which detaches the listener from
        // the mode before the listener itself is disabled.
        idCaptureDeserializer.listener = null
        idCapture = null
        removeListener()
        Deserializers.Factory.removeModeDeserializer(idCaptureDeserializer)
    }

    fun getDefaults(): Map<String, Any?> {
        return IdCaptureDefaults.get()
    }

    fun addListener() = idCaptureListener.enable()
    fun removeListener() = idCaptureListener.disable()
    /**
     * Each finish call passes the enabled flag for the matching event back to the listener.
     */
    fun finishDidCaptureId(enabled: Boolean) = idCaptureListener.finishDidCaptureId(enabled)
    fun finishDidRejectId(enabled: Boolean) = idCaptureListener.finishDidRejectId(enabled)
    fun finishDidLocalizeId(enabled: Boolean) = idCaptureListener.finishDidLocalizeId(enabled)
    fun finishDidTimeout(enabled: Boolean) = idCaptureListener.finishDidTimeout(enabled)

    /**
     * Binds a new verifier to the current context and replaces any earlier one. Reports error "-1"
     * when no context is held.
     */
    fun createContextForBarcodeVerification(result: FrameworksResult) {
        dataCaptureContextRef.get()?.let {
            barcodeVerifier = AamvaBarcodeVerifier.create(it)
            result.success(null)
        } ?: result.error(
            "-1",
            "createContextForBarcodeVerification",
            "Data Capture Context not available"
        )
    }

    fun verifyCapturedIdBarcode(
        capturedIdJSON: String,
        result: FrameworksResult
    ) {
        CapturedId.fromJson(capturedIdJSON).let {
            // The result is delivered later through one of the two callbacks below, not on return.
            // With no verifier yet, or none since the mode was removed, the call fails at once.
            barcodeVerifier?.verify(it)?.apply {
                doOnVerificationResult { barcodeResult: AamvaBarcodeVerificationResult ->
                    result.success(barcodeResult.toJson())
                }
                doOnConnectionFailure { error: Throwable ->
                    result.error(
                        "-1",
                        "OnConnectionFailure",
                        error.message
                    )
                }
            } ?: result.error(
                "-1",
                "verifyCapturedIdBarcode",
                "AamvaBarcodeVerifier not available"
            )
        }
    }

    fun verifyCaptureId(
        capturedIdJson: String,
        result: FrameworksResult
    ) {
        // Unlike barcode verification, this builds a fresh comparison verifier on every call and
        // returns its result as JSON synchronously.
        dataCaptureContextRef.get()?.let { dataCaptureContext ->
            val capturedId = CapturedId.fromJson(capturedIdJson)
            result.success(
                AamvaVizBarcodeComparisonVerifier.create(dataCaptureContext).verify(
                    capturedId
                ).toJson()
            )
        } ?: result.error(
            "-1", "AamvaVizBarcodeComparisonVerifier verification failed.",
            "Data Capture Context not available"
        )
    }

    fun vizMrzVerification(
        capturedIdJson: String,
        result: FrameworksResult
    ) {
        // Same pattern as verifyCaptureId, using the VIZ and MRZ comparison verifier.
        dataCaptureContextRef.get()?.let { dataCaptureContext ->
            val capturedId = CapturedId.fromJson(capturedIdJson)
            result.success(
                VizMrzComparisonVerifier.create(dataCaptureContext).verify(capturedId).toJson()
            )
        } ?: result.error(
            "-1", "VizMrzComparisonVerifier verification failed.",
            "Data Capture Context not available"
        )
    }

    fun resetMode() {
        // Does nothing when no mode is held.
        idCapture?.reset()
    }

    override fun onDataCaptureContextDeserialized(dataCaptureContext: DataCaptureContext) {
        dataCaptureContextRef = WeakReference(dataCaptureContext)
    }

    override fun onDataCaptureContextDisposed() {
        dataCaptureContextRef = WeakReference(null)
        // Besides forgetting the context, disposal drops the mode and the barcode verifier.
        onModeRemovedFromContext()
    }

    fun setModeEnabled(enabled: Boolean) {
        // The flag is stored first, so it also applies to a mode that arrives later.
        isModeEnabled = enabled
        idCapture?.isEnabled = enabled
    }

    /**
     * Reports the live mode rather than the stored flag, so this is false with no mode even after
     * setModeEnabled(true).
     */
    fun isModeEnabled(): Boolean = idCapture?.isEnabled ?: false

    fun addAsyncListener() {
        idCaptureListener.enableAsyncMode()
    }

    fun removeAsyncListener() {
        idCaptureListener.disableAsyncMode()
    }

    fun updateModeFromJson(modeJson: String, result: FrameworksResult) {
        // With no mode, the JSON is neither parsed nor kept, yet the call still reports success
        // with null. applyModeSettings does the same.
        val mode = idCapture ?: return result.success(null)
        idCaptureDeserializer.updateModeFromJson(mode, modeJson)
        result.success(null)
    }

    fun applyModeSettings(modeSettingsJson: String, result: FrameworksResult) {
        val mode = idCapture ?: return result.success(null)
        mode.applySettings(
            idCaptureDeserializer.settingsFromJson(modeSettingsJson)
        )
        result.success(null)
    }

    fun updateOverlay(overlayJson: String, result: FrameworksResult) {
        val overlay = idCaptureOverlay ?: return result.success(null)
        idCaptureDeserializer.updateOverlayFromJson(overlay, overlayJson)
        // The success value tells the cases apart: true when an overlay was updated, null when
        // none was found.
        result.success(true)
    }

    override fun onModeDeserializationFinished(
        deserializer: IdCaptureDeserializer,
        mode: IdCapture,
        json: JsonValue
    ) {
        // The stored flag is applied before assignment, so the mode starts in the requested state.
        // The setter then attaches the listener.
        mode.isEnabled = isModeEnabled
        idCapture = mode
    }

    override fun onOverlayDeserializationFinished(
        deserializer: IdCaptureDeserializer,
        overlay: IdCaptureOverlay,
        json: JsonValue
    ) {
        // The hint strings are written only when their key is present, so missing keys keep the
        // overlay's current values. showTextHints is written every time: for JSON {} the hints
        // stay unchanged but showTextHints becomes true.
        if (json.contains("frontSideTextHint")) {
            overlay.frontSideTextHint = json.getByKeyAsString("frontSideTextHint", "")
        }
        if (json.contains("backSideTextHint")) {
            overlay.backSideTextHint = json.getByKeyAsString("backSideTextHint", "")
        }
        if (json.contains("textHintPosition")) {
            overlay.textHintPosition = TextHintPositionDeserializer.fromJson(
                json.getByKeyAsString("textHintPosition", "")
            )
        }
        overlay.showTextHints = json.getByKeyAsBoolean("showTextHints", true)
    }

    override fun onAddModeToContext(modeJson: String) {
        // JSON whose type attribute is not "idCapture" is ignored. A missing context is logged
        // rather than thrown.
        if (getJsonValueTypeAttribute(modeJson) != MODE_TYPE) return
        val context = dataCaptureContextRef.get()
            ?: return logger.error(
                "Unable to add the IdCaptureMode to the DataCaptureContext, the context is null."
            )
        // The mode built here is not stored directly; idCapture is assigned only in
        // onModeDeserializationFinished.
        context.addMode(idCaptureDeserializer.modeFromJson(context, modeJson))
    }

    override fun onRemoveModeFromContext(modeJson: String) {
        if (getJsonValueTypeAttribute(modeJson) != MODE_TYPE) return
        val context = dataCaptureContextRef.get()
            ?: return logger.error(
                "Unable to remove the IdCaptureMode from the DataCaptureContext, " +
                    "the context is null."
            )
        // Removes the tracked mode rather than one parsed from modeJson, which is only used for
        // the type check.
        idCapture?.let {
            context.removeMode(it)
            onModeRemovedFromContext()
        } ?: logger.error(
            "Unable to add the IdCaptureMode from the DataCaptureContext, the mode is null."
        )
    }

    override fun onAllModesRemovedFromContext() {
        // Clears local state only and does not touch the context.
        onModeRemovedFromContext()
    }

    override fun onAddOverlayToView(view: DataCaptureView, overlayJson: String) {
        if (getJsonValueTypeAttribute(overlayJson) != OVERLAY_TYPE) return
        // An overlay can only be built on an existing mode. Without one the call is logged and
        // nothing is added.
        val mode = idCapture
            ?: return logger.error(
                "Unable to add the IdCaptureOverlay to the DataCaptureView, the " +
                    "mode is null."
            )
        dataCaptureViewHandler.addOverlayToView(
            view,
            idCaptureDeserializer.overlayFromJson(mode, overlayJson)
        )
    }

    private fun onModeRemovedFromContext() {
        // Detaches the listener and drops the mode and the verifier, so
        // createContextForBarcodeVerification is needed again before barcode verification.
        idCapture?.removeListener(idCaptureListener)
        idCapture = null
        barcodeVerifier = null
    }

    fun updateFeedback(feedbackJson: String, result: FrameworksResult) {
        try {
            // Only a JSONException is turned into an error result, and it carries the exception's
            // message and cause.
            val feedback = IdCaptureFeedback.fromJson(JsonValue(feedbackJson))
            val idCapture = idCapture
            if (idCapture == null) {
                // No mode yet: apply the feedback once the view has been created.
                addPostViewCreationAction {
                    // Reads the field when the action runs, not the null local captured above.
                    this.idCapture?.feedback = feedback
                }
                result.success(null)
            } else {
                idCapture.feedback = feedback
                result.success(null)
            }
        } catch (e: JSONException) {
            result.error(
                "-1",
                e.message,
                e.cause
            )
        }
    }

    companion object {
        /**
         * Mode and overlay share one type string. They are told apart by which callback receives
         * the JSON.
         */
        private const val MODE_TYPE = "idCapture"
        private const val OVERLAY_TYPE = "idCapture"

        @JvmStatic
        fun create(idCaptureListener: FrameworksIdCaptureListener): IdCaptureModule {
            return IdCaptureModule(idCaptureListener)
        }
    }
}
