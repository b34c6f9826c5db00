/*
 * Turns a JsonValue into Feedback. Only whether vibration is present matters, and only an object
 * under sound is read.
 */
package com.belritra.datacapture.core.internal.sdk.common.feedback

import com.belritra.datacapture.core.common.feedback.Feedback
import com.belritra.datacapture.core.common.feedback.ResourceSound
import com.belritra.datacapture.core.common.feedback.Vibration
import com.belritra.datacapture.core.json.JsonValue
import org.json.JSONObject

/**
 * Reads the JSON that Feedback.toJson writes: a "vibration" key gives the default vibration, a
 * "sound" key with a "resource" id a ResourceSound.
 */
object FeedbackDeserializer {

    @JvmStatic
    fun fromJson(json: JsonValue): Feedback {
        // Any value under vibration, even an empty object, gives the default vibration.
        val vibration = if (json.contains("vibration")) Vibration.defaultVibration() else null
        val sound = json.getByKeyAsObject("sound", null)?.let {
            // The JsonValue is printed and parsed again to reach getInt. A sound object without an
            // integer resource throws a JSONException, and a sound that is not an object is
            // ignored.
            ResourceSound(JSONObject(it.toString()).getInt("resource"))
        }
        return Feedback(vibration, sound)
    }
}
