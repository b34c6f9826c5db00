// Stand-in for the BlinkID OCR engine (an outside library that can't be had here).
package com.microblink.blinkid.entities.recognizers

abstract class Recognizer {

    /** Replaces the result with an empty one, as a reset of the recognition state does. */
    internal abstract fun resetResult()

    abstract class Result {
        var resultState: State = State.Empty

        enum class State { Empty, Uncertain, StageValid, Valid }
    }
}
