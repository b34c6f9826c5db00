package com.belritra.datacapture.id.capture

import com.belritra.datacapture.core.common.feedback.Feedback
import com.belritra.datacapture.core.common.feedback.ResourceSound
import com.belritra.datacapture.core.common.feedback.Sound
import com.belritra.datacapture.core.common.feedback.Vibration
import com.belritra.datacapture.core.internal.sdk.common.feedback.FeedbackDeserializer
import com.belritra.datacapture.core.json.JsonValue
import com.belritra.datacapture.id.R
import org.json.JSONObject

/**
 * Each property setter releases the Feedback it replaces, so a replaced Feedback should not be
 * emitted or reused afterwards.
 */
class IdCaptureFeedback private constructor(
    idCapturedFeedback: Feedback,
    idRejectedFeedback: Feedback,
    idCaptureTimeoutFeedback: Feedback
) {
    /**
     * The Feedback emitted when a scanned ID has been successfully captured.
     */
    var idCaptured: Feedback = idCapturedFeedback
        set(value: Feedback) {
            field.release()
            field = value
        }

    /**
     * The Feedback emitted when a scanned ID document has been rejected.
     */
    var idRejected: Feedback = idRejectedFeedback
        set(value: Feedback) {
            field.release()
            field = value
        }

    /**
     * The feedback emitted when an attempt to capture an ID times out.
     */
    var idCaptureTimeout: Feedback = idCaptureTimeoutFeedback
        set(value: Feedback) {
            field.release()
            field = value
        }

    /**
     * The when is exhaustive over Action, so adding a constant requires a branch here.
     */
    internal fun getFeedbackByAction(action: Action): Feedback {
        return when (action) {
            Action.ID_CAPTURED -> this.idCaptured
            Action.ID_REJECTED -> this.idRejected
            Action.ID_CAPTURE_TIMEOUT -> this.idCaptureTimeout
        }
    }

    /**
     * Every event is silent, unlike defaultFeedback(), which vibrates and plays a sound on
     * capture.
     */
    constructor() : this(
        idCapturedFeedback = Feedback(null, null),
        idRejectedFeedback = Feedback(null, null),
        idCaptureTimeoutFeedback = Feedback(null, null),
    )

    fun toJson(): String {
        val data = JSONObject().apply {
            // Each nested Feedback is reparsed into a JSONObject, so the output holds objects
            // rather than escaped JSON strings.
            put("idCaptured", JSONObject(idCaptured.toJson()))
            put("idRejected", JSONObject(idRejected.toJson()))
            put("idCaptureTimeout", JSONObject(idCaptureTimeout.toJson()))
        }

        return data.toString()
    }

    /**
     * The `IdCaptureFeedback.Action` enum holds different values that serve as identifiers for the events that
     * can occur during an [IdCapture] process.
     * These events are associated with different feedback types, allowing customization
     * of the [IdCapture] behavior based on the identification actions or timeout.
     */
    enum class Action {
        ID_CAPTURED,
        ID_REJECTED,
        ID_CAPTURE_TIMEOUT
    }

    companion object {

        /**
         * A default feedback instance that vibrates and plays a beep sound when an ID has been
         * successfully captured. This can be used instead of manually creating the instance.
         */
        @JvmStatic
        fun defaultFeedback(): IdCaptureFeedback {
            return IdCaptureFeedback(
                idCapturedFeedback = Feedback(Vibration.defaultVibration(), defaultSuccessSound()),
                idRejectedFeedback = Feedback(null, null),
                idCaptureTimeoutFeedback = Feedback(null, null),
            )
        }

        /**
         * The default sound that is emitted upon a successful capture.
         */
        @JvmStatic
        fun defaultSuccessSound(): Sound {
            return ResourceSound(R.raw.sc_id_captured)
        }

        /**
         * The default sound that is emitted upon a failed capture.
         */
        @JvmStatic
        fun defaultFailureSound(): Sound {
            return ResourceSound(R.raw.sc_id_rejected)
        }

        @JvmStatic
        fun fromJson(json: JsonValue): IdCaptureFeedback {
            // The result starts from the defaults, so an absent key keeps its default; for
            // example, a missing "idCaptured" still vibrates and beeps. A present key replaces the
            // default and releases it.
            val feedback = defaultFeedback()

            json.getByKeyAsObject("idCaptured", null)?.also {
                feedback.idCaptured = FeedbackDeserializer.fromJson(it)
            }
            json.getByKeyAsObject("idRejected", null)?.also {
                feedback.idRejected = FeedbackDeserializer.fromJson(it)
            }
            json.getByKeyAsObject("idCaptureTimeout", null)?.also {
                feedback.idCaptureTimeout = FeedbackDeserializer.fromJson(it)
            }

            return feedback
        }
    }
}
