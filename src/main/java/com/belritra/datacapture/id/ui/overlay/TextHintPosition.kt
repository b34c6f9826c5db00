/*
 * Maps each hint position to the Android Gravity flags that IdCaptureOverlay assigns to its text.
 */
package com.belritra.datacapture.id.ui.overlay

import android.view.Gravity

/**
 * Where IdCaptureOverlay shows its text hint in the view.
 */
enum class TextHintPosition(internal val gravity: Int) {
    /**
     * TOP and BOTTOM also centre horizontally; CENTER centres on both axes.
     */
    TOP(Gravity.TOP or Gravity.CENTER_HORIZONTAL),
    CENTER(Gravity.CENTER),
    BOTTOM(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
}
