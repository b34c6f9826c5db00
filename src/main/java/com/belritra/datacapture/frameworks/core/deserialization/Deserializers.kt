/*
 * Process-wide registry of mode deserializers held in a copy-on-write set: a deserializer is kept
 * once however often it is added, and removing one that is absent does nothing.
 */
package com.belritra.datacapture.frameworks.core.deserialization

import com.belritra.datacapture.core.capture.serialization.DataCaptureModeDeserializer
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The mode deserializers that the frameworks modules registered.
 */
object Deserializers {

    object Factory {
        private val modeDeserializers = CopyOnWriteArraySet<DataCaptureModeDeserializer>()

        fun addModeDeserializer(deserializer: DataCaptureModeDeserializer) {
            modeDeserializers.add(deserializer)
        }

        fun removeModeDeserializer(deserializer: DataCaptureModeDeserializer) {
            modeDeserializers.remove(deserializer)
        }
    }
}
