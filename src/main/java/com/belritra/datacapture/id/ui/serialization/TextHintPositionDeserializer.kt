/*
 * Turns a serialized position name such as "TOP" into a TextHintPosition by exact, case-sensitive
 * match on the constant name.
 */
package com.belritra.datacapture.id.ui.serialization

import com.belritra.datacapture.id.ui.overlay.TextHintPosition

object TextHintPositionDeserializer {

    /**
     * The position by constant name; an unknown name throws IllegalArgumentException.
     */
    @JvmStatic
    fun fromJson(json: String): TextHintPosition = TextHintPosition.valueOf(json)
}
