/*
 * An exception that carries a Kind next to its message, which may be null, so a handler can branch
 * on kind.
 */
package com.belritra.datacapture.id.capture

/**
 * An error that IdCapture reports through IdCaptureListener.onErrorEncountered; kind tells which.
 */
class IdCaptureException(val kind: Kind, message: String?) : Exception(message) {

    enum class Kind {
        UNDEFINED,
        INITIALIZATION_ERROR,
        PARSING_ERROR
    }
}
