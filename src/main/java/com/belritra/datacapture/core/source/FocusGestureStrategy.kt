/*
 * Names how a camera's focus gesture behaves; CameraSettings defaults to MANUAL.
 */
package com.belritra.datacapture.core.source

enum class FocusGestureStrategy {
    MANUAL,
    MANUAL_UNTIL_CAPTURE
}
