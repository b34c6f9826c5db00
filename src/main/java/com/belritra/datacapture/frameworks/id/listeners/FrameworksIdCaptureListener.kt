/*
 * Turns the four ID events into emitted host events that carry the session as JSON. The flags are
 * volatile because the host's thread sets them while frame threads read them. pendingAnswers is
 * the state both sides share: a frame thread files an Answer under its event name, and the
 * matching finish call, made on another thread, fills the Answer in and opens its latch. A finish
 * call finds nothing to answer outside the span between that emit and the end of the wait.
 */
package com.belritra.datacapture.frameworks.id.listeners

import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.frameworks.core.events.Emitter
import com.belritra.datacapture.id.capture.IdCapture
import com.belritra.datacapture.id.capture.IdCaptureListener
import com.belritra.datacapture.id.capture.IdCaptureSession
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Emits the mode's events to the host while enabled. In async mode the frame's thread waits, at
 * most ANSWER_TIMEOUT_SECONDS, for the host's matching finish call, whose flag becomes the mode's
 * isEnabled; without an answer the mode is left as it is.
 */
class FrameworksIdCaptureListener(private val emitter: Emitter) : IdCaptureListener {

    /**
     * Starts false, so no event is emitted until enable is called.
     */
    @Volatile
    private var isEnabled = false

    @Volatile
    private var isAsyncMode = false

    /**
     * A one-shot handoff for a single event. The latch opens once, and its countDown-await pairing
     * makes the flag that finish wrote visible to the woken frame thread.
     */
    private class Answer {
        val latch = CountDownLatch(1)

        @Volatile
        var enabled = true
    }

    /**
     * Keyed by event name: finishDidCaptureId answers the wait filed under ON_ID_CAPTURED,
     * finishDidTimeout the one under ON_TIMEOUT, and so on.
     */
    private val pendingAnswers = ConcurrentHashMap<String, Answer>()

    fun enable() {
        isEnabled = true
    }

    fun disable() {
        isEnabled = false
    }

    fun enableAsyncMode() {
        isAsyncMode = true
    }

    /**
     * Releases any frame still waiting, leaving its mode as it is.
     */
    fun disableAsyncMode() {
        isAsyncMode = false
        // The flag is cleared before the latches open, so the woken frame threads see async mode
        // off and leave isEnabled unchanged.
        pendingAnswers.values.forEach { it.latch.countDown() }
    }

    /**
     * Each finish call answers only the wait filed under its own name; for example,
     * finishDidRejectId(false) while a capture event is waiting changes nothing.
     */
    fun finishDidCaptureId(enabled: Boolean) = finish(ON_ID_CAPTURED, enabled)
    fun finishDidRejectId(enabled: Boolean) = finish(ON_ID_REJECTED, enabled)
    fun finishDidLocalizeId(enabled: Boolean) = finish(ON_ID_LOCALIZED, enabled)
    fun finishDidTimeout(enabled: Boolean) = finish(ON_TIMEOUT, enabled)

    override fun onIdCaptured(mode: IdCapture, session: IdCaptureSession, data: FrameData) =
        emitAndWait(ON_ID_CAPTURED, mode, session)

    override fun onIdRejected(mode: IdCapture, session: IdCaptureSession, data: FrameData) =
        emitAndWait(ON_ID_REJECTED, mode, session)

    override fun onIdLocalized(mode: IdCapture, session: IdCaptureSession, data: FrameData) =
        emitAndWait(ON_ID_LOCALIZED, mode, session)

    override fun onIdCaptureTimedOut(mode: IdCapture, session: IdCaptureSession, data: FrameData) =
        emitAndWait(ON_TIMEOUT, mode, session)

    /**
     * No finish call answers an error, so it is only emitted.
     */
    @Deprecated("This method is no longer executed by the listener")
    override fun onErrorEncountered(
        mode: IdCapture,
        error: Throwable,
        session: IdCaptureSession,
        data: FrameData
    ) {
        if (!isEnabled) return
        // The error message may be null; the payload then keeps the "error" key with a null value.
        emitter.emit(ON_ERROR, mapOf("error" to error.message, "session" to session.toJson()))
    }

    private fun emitAndWait(eventName: String, mode: IdCapture, session: IdCaptureSession) {
        if (!isEnabled) return
        val payload = mapOf("session" to session.toJson())
        // Synchronous mode: emit and return at once, leaving the mode as it is.
        if (!isAsyncMode) return emitter.emit(eventName, payload)
        // Registered before emitting, so an answer given at once is not lost.
        val answer = Answer()
        pendingAnswers[eventName] = answer
        try {
            emitter.emit(eventName, payload)
            // await returns false once ANSWER_TIMEOUT_SECONDS pass, so a host that never answers
            // leaves isEnabled untouched; the isAsyncMode check ignores answers that
            // disableAsyncMode has made moot.
            if (answer.latch.await(ANSWER_TIMEOUT_SECONDS, TimeUnit.SECONDS) && isAsyncMode) {
                mode.isEnabled = answer.enabled
            }
        } finally {
            // The two-argument remove deletes the entry only while it is still this Answer, so a
            // newer wait filed under the same name is not dropped.
            pendingAnswers.remove(eventName, answer)
        }
    }

    private fun finish(eventName: String, enabled: Boolean) {
        // With no waiting frame for this name, the call is ignored; enabled is set before
        // countDown so that the woken thread reads the host's flag.
        pendingAnswers[eventName]?.let {
            it.enabled = enabled
            it.latch.countDown()
        }
    }

    companion object {
        private const val ON_ID_CAPTURED = "IdCaptureListener.didCaptureId"
        private const val ON_ID_REJECTED = "IdCaptureListener.didRejectId"
        private const val ON_ID_LOCALIZED = "IdCaptureListener.didLocalizeId"
        private const val ON_TIMEOUT = "IdCaptureListener.didTimeout"
        private const val ON_ERROR = "IdCaptureListener.didFailWithError"

        /**
         * Upper bound, in seconds, on how long a frame thread blocks in async mode.
         */
        private const val ANSWER_TIMEOUT_SECONDS = 10L
    }
}
