/*
 * The single outbound channel: an event name and a map payload whose values may be null.
 */
package com.belritra.datacapture.frameworks.core.events

/**
 * Sends an event to the host; the host hands one in.
 */
interface Emitter {
    fun emit(eventName: String, payload: Map<String, Any?>)
}
