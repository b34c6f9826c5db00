/*
 * Hooks that inspect what IdCaptureDeserializer built, alongside the JSON it came from. Both
 * methods do nothing by default, so an implementation overrides only the one it needs.
 */
package com.belritra.datacapture.id.capture.serialization

import com.belritra.datacapture.core.json.JsonValue
import com.belritra.datacapture.id.capture.IdCapture
import com.belritra.datacapture.id.ui.overlay.IdCaptureOverlay

/**
 * Told when IdCaptureDeserializer has made a mode or an overlay from JSON.
 */
interface IdCaptureDeserializerListener {
    fun onModeDeserializationFinished(
        deserializer: IdCaptureDeserializer,
        mode: IdCapture,
        json: JsonValue
    ) {
    }

    fun onOverlayDeserializationFinished(
        deserializer: IdCaptureDeserializer,
        overlay: IdCaptureOverlay,
        json: JsonValue
    ) {
    }
}
