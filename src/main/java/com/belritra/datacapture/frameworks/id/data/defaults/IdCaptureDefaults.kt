/*
 * Builds nested maps of strings, booleans and one JSON string that describe the mode's recommended
 * camera settings, default feedback and overlay text-hint defaults. The hint strings are read
 * through AppAndroidEnvironment's application context, which BaseFrameworkModule.onCreate and
 * DataCaptureView set. Enum values go out by constant name, and the feedback goes out as its JSON
 * string rather than as a nested map.
 */
package com.belritra.datacapture.frameworks.id.data.defaults

import com.belritra.datacapture.core.internal.sdk.AppAndroidEnvironment
import com.belritra.datacapture.id.R
import com.belritra.datacapture.id.capture.IdCapture
import com.belritra.datacapture.id.capture.IdCaptureFeedback
import com.belritra.datacapture.id.ui.overlay.IdCaptureOverlay

/**
 * The defaults a host reads before it builds its own mode and overlay JSON.
 */
object IdCaptureDefaults {

    // The keys IdCapture.createRecommendedCameraSettings sets its properties under.
    private val CAMERA_PROPERTY_KEYS = listOf("noiseReductionMode", "preferredFrameRateRange")

    fun get(): Map<String, Any?> {
        val cameraSettings = IdCapture.createRecommendedCameraSettings()
        val context = AppAndroidEnvironment.applicationContext
        return mapOf(
            "RecommendedCameraSettings" to mapOf(
                "preferredResolution" to cameraSettings.preferredResolution.name,
                "focusGestureStrategy" to cameraSettings.focusGestureStrategy.name,
                "properties" to CAMERA_PROPERTY_KEYS.associateWith {
                    // Each listed key maps to the property's string form, or to null when the
                    // recommended settings leave that key unset.
                    cameraSettings.getProperty(it)?.toString()
                }
            ),
            "IdCaptureFeedback" to IdCaptureFeedback.defaultFeedback().toJson(),
            "IdCaptureOverlay" to mapOf(
                "defaultFrontSideTextHint" to context.getString(R.string.id_capture_front_side_text_hint),
                "defaultBackSideTextHint" to context.getString(R.string.id_capture_back_side_text_hint),
                "defaultTextHintPosition" to IdCaptureOverlay.DEFAULT_TEXT_HINT_POSITION.name,
                "defaultShowTextHints" to true
            )
        )
    }
}
