/*
 * Turns JSON into an IdCapture, its settings or its overlay, and applies later JSON to existing
 * ones. Building and updating share their steps. modeFromJson builds settings with
 * settingsFromJson, then runs the same feedback-and-enabled step that updateModeFromJson uses.
 * overlayFromJson creates a bare overlay and fills it with updateOverlayFromJson. The listener
 * hears only about newly built modes and overlays, never about updates.
 */
package com.belritra.datacapture.id.capture.serialization

import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.capture.serialization.DataCaptureModeDeserializer
import com.belritra.datacapture.core.internal.sdk.AppAndroidEnvironment
import com.belritra.datacapture.core.json.JsonValue
import com.belritra.datacapture.id.capture.IdCapture
import com.belritra.datacapture.id.capture.IdCaptureFeedback
import com.belritra.datacapture.id.capture.IdCaptureSettings
import com.belritra.datacapture.id.data.IdAnonymizationMode
import com.belritra.datacapture.id.data.IdDocumentType
import com.belritra.datacapture.id.data.IdImageType
import com.belritra.datacapture.id.data.SupportedSides
import com.belritra.datacapture.id.ui.overlay.IdCaptureOverlay
import com.belritra.datacapture.id.ui.serialization.TextHintPositionDeserializer
import org.json.JSONArray
import org.json.JSONObject

/**
 * Mode JSON: {"type": "idCapture", "settings": {...}, "feedback": {...}, "enabled": true}, all but
 * the type optional. Settings JSON: "supportedDocuments", "supportedSides", "anonymizationMode"
 * and "imagesToPassToResult", by enum constant name. Overlay JSON: "frontSideTextHint",
 * "backSideTextHint", "textHintPosition" and "showTextHints". Malformed JSON or an unknown
 * constant throws.
 */
class IdCaptureDeserializer : DataCaptureModeDeserializer {

    /**
     * Optional; while it is null, nobody is told when a mode or overlay is built.
     */
    var listener: IdCaptureDeserializerListener? = null

    fun modeFromJson(dataCaptureContext: DataCaptureContext, json: String): IdCapture {
        // A missing settings object becomes {}, which yields a default IdCaptureSettings.
        val settingsJson = JSONObject(json).optJSONObject("settings") ?: JSONObject()
        val mode = IdCapture.forDataCaptureContext(
            dataCaptureContext,
            settingsFromJson(settingsJson.toString())
        )
        // Feedback and enabled are applied after the mode exists, because both are set on the mode
        // itself.
        updateFeedbackAndEnabled(mode, JSONObject(json))
        // Reached only after every part of the JSON has been applied; if a step throws, the
        // listener is not called.
        listener?.onModeDeserializationFinished(this, mode, JsonValue(json))
        return mode
    }

    fun settingsFromJson(json: String): IdCaptureSettings {
        val data = JSONObject(json)
        return IdCaptureSettings().apply {
            // Each entry must be an IdDocumentType constant name, and the result replaces the
            // default set; an empty array gives an empty set.
            data.optJSONArray("supportedDocuments")?.let { documents ->
                supportedDocuments = documents.names().map { IdDocumentType.valueOf(it) }.toSet()
            }
            if (data.has("supportedSides")) {
                // valueOf throws IllegalArgumentException when the value is not a constant name.
                supportedSides = SupportedSides.valueOf(data.getString("supportedSides"))
            }
            if (data.has("anonymizationMode")) {
                anonymizationMode = IdAnonymizationMode.valueOf(data.getString("anonymizationMode"))
            }
            // Only turns the listed image types on; a type left out of the list keeps its current
            // setting and is not turned off.
            data.optJSONArray("imagesToPassToResult")?.names()?.forEach {
                setShouldPassImageTypeToResult(IdImageType.valueOf(it), true)
            }
        }
    }

    /**
     * Applies the settings, feedback and enabled state the JSON holds; absent parts stay.
     */
    fun updateModeFromJson(mode: IdCapture, json: String) {
        val data = JSONObject(json)
        // Settings start from a fresh IdCaptureSettings, so the object passed to applySettings
        // holds defaults for any keys the JSON's settings leave out.
        data.optJSONObject("settings")?.let { mode.applySettings(settingsFromJson(it.toString())) }
        updateFeedbackAndEnabled(mode, data)
    }

    fun overlayFromJson(mode: IdCapture, json: String): IdCaptureOverlay {
        // The overlay is created on the application context that AppAndroidEnvironment holds, so
        // that context must have been set first.
        val overlay = IdCaptureOverlay(AppAndroidEnvironment.applicationContext, mode)
        updateOverlayFromJson(overlay, json)
        listener?.onOverlayDeserializationFinished(this, overlay, JsonValue(json))
        return overlay
    }

    fun updateOverlayFromJson(overlay: IdCaptureOverlay, json: String) {
        val data = JSONObject(json)
        // Each key is applied only when present, so overlay JSON can change one field; for
        // example, {"showTextHints": false} leaves the hints and their position as they are.
        if (data.has("frontSideTextHint")) {
            overlay.frontSideTextHint = data.getString("frontSideTextHint")
        }
        if (data.has("backSideTextHint")) {
            overlay.backSideTextHint = data.getString("backSideTextHint")
        }
        if (data.has("textHintPosition")) {
            overlay.textHintPosition =
                TextHintPositionDeserializer.fromJson(data.getString("textHintPosition"))
        }
        if (data.has("showTextHints")) {
            overlay.showTextHints = data.getBoolean("showTextHints")
        }
    }

    private fun updateFeedbackAndEnabled(mode: IdCapture, data: JSONObject) {
        // A feedback object replaces the mode's feedback as a whole; when it is absent, the
        // feedback stays.
        data.optJSONObject("feedback")?.let {
            mode.feedback = IdCaptureFeedback.fromJson(JsonValue(it))
        }
        // A missing key keeps the current state; a value that can't be read as a boolean throws a
        // JSONException.
        if (data.has("enabled")) {
            mode.isEnabled = data.getBoolean("enabled")
        }
    }

    /**
     * Reads the array's entries as strings in order; for example, ["A", "B"] gives ["A", "B"].
     */
    private fun JSONArray.names(): List<String> = (0 until length()).map { getString(it) }
}
