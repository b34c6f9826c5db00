/*
 * A TextView overlay whose text is chosen from the ID capture mode's last reported issue and from
 * whether a back side is expected next. The listener registered in init updates isBackSideNext on
 * each capture and recomputes the text on every mode event. The hint setters also recompute it, so
 * new hint text appears at once. showCurrentHint can be called from any thread and moves the text
 * change onto the main thread.
 */
package com.belritra.datacapture.id.ui.overlay

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.core.ui.DataCaptureOverlay
import com.belritra.datacapture.id.R
import com.belritra.datacapture.id.capture.IdCapture
import com.belritra.datacapture.id.capture.IdCaptureListener
import com.belritra.datacapture.id.capture.IdCaptureSession
import com.belritra.datacapture.id.data.SupportedSides
import com.belritra.datacapture.id.internal.module.NativeIdCaptureIssue

/**
 * Shows one text hint over the view: the issue the mode's last frame reported, else the back
 * side hint once the front of a two-sided document is captured, else the front side hint. It
 * listens to the mode and refreshes on each of its events.
 */
class IdCaptureOverlay(context: Context, private val mode: IdCapture) :
    TextView(context), DataCaptureOverlay {

    /**
     * A new hint text is shown at once if it is the one currently chosen, without waiting for the
     * next mode event.
     */
    var frontSideTextHint: String = context.getString(R.string.id_capture_front_side_text_hint)
        set(value) {
            field = value
            showCurrentHint()
        }

    var backSideTextHint: String = context.getString(R.string.id_capture_back_side_text_hint)
        set(value) {
            field = value
            showCurrentHint()
        }

    /**
     * Only the view's gravity changes; the default BOTTOM centres the text horizontally at the
     * bottom.
     */
    var textHintPosition: TextHintPosition = DEFAULT_TEXT_HINT_POSITION
        set(value) {
            field = value
            gravity = value.gravity
        }

    var showTextHints: Boolean = true
        set(value) {
            field = value
            // GONE hides the hint without stopping its updates, so the correct text is already set
            // when it is shown again.
            visibility = if (value) VISIBLE else GONE
        }

    @Volatile
    private var isBackSideNext = false

    private val modeListener = object : IdCaptureListener {
        override fun onIdCaptured(mode: IdCapture, session: IdCaptureSession, data: FrameData) {
            val vizResult = session.newlyCapturedId?.vizResult
            // A back side is expected only when the new ID's VIZ captured just the front and
            // supports a back side; any other capture, including one without a VIZ, returns to the
            // front hint.
            isBackSideNext = vizResult != null &&
                vizResult.capturedSides == SupportedSides.FRONT_ONLY &&
                vizResult.isBackSideCaptureSupported
            showCurrentHint()
        }

        // These events change no state here; they only recompute the text, since the mode's last
        // issue may have changed.
        override fun onIdLocalized(mode: IdCapture, session: IdCaptureSession, data: FrameData) =
            showCurrentHint()

        override fun onIdRejected(mode: IdCapture, session: IdCaptureSession, data: FrameData) =
            showCurrentHint()

        override fun onIdCaptureTimedOut(mode: IdCapture, session: IdCaptureSession, data: FrameData) =
            showCurrentHint()
    }

    /**
     * gravity is set here because property initialisers do not run their setters, and the listener
     * is registered only after every property above is initialised.
     */
    init {
        setTextColor(Color.WHITE)
        gravity = textHintPosition.gravity
        showCurrentHint()
        mode.addListener(modeListener)
    }

    /**
     * An issue takes precedence over both side hints; with no else branch, a constant added to
     * NativeIdCaptureIssue needs its own branch here.
     */
    private fun currentHint(): String = when (mode._impl().lastIssue) {
        NativeIdCaptureIssue.CAMERA_TOO_FAR ->
            context.getString(R.string.id_capture_issue_camera_too_far)
        NativeIdCaptureIssue.DOCUMENT_ONLY_PARTIALLY_VISIBLE ->
            context.getString(R.string.id_capture_issue_document_only_partially_visible)
        NativeIdCaptureIssue.SCANNING_WRONG_SIDE ->
            context.getString(R.string.id_capture_issue_scanning_wrong_side)
        null -> if (isBackSideNext) backSideTextHint else frontSideTextHint
    }

    /**
     * Events may arrive on the frame's thread; the text is set on the main thread.
     */
    private fun showCurrentHint() {
        // The text is chosen on the calling thread, and only the assignment is posted.
        val hint = currentHint()
        if (Looper.myLooper() == Looper.getMainLooper()) {
            text = hint
        } else {
            // Posted updates run on the main looper in posting order, so the last event's text is
            // the one left showing.
            Handler(Looper.getMainLooper()).post { text = hint }
        }
    }

    companion object {
        @JvmField
        val DEFAULT_TEXT_HINT_POSITION = TextHintPosition.BOTTOM
    }
}
