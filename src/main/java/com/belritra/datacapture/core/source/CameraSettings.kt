/*
 * Holds one camera's settings. Two typed fields carry defaults, and any other property sits in an
 * insertion-ordered map where setting a key again replaces its value and an unset key reads as
 * null.
 */
package com.belritra.datacapture.core.source

/**
 * Settings for a camera: a resolution, a focus gesture strategy and further properties by key.
 */
class CameraSettings {

    var preferredResolution: VideoResolution = VideoResolution.AUTO

    var focusGestureStrategy: FocusGestureStrategy = FocusGestureStrategy.MANUAL

    private val properties = LinkedHashMap<String, Any>()

    fun setProperty(key: String, value: Any) {
        properties[key] = value
    }

    fun getProperty(key: String): Any? = properties[key]
}
