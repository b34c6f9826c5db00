/*
 * The core emits each of these at most once per frame.
 */
package com.belritra.datacapture.id.internal.module.capture;

/**
 * The events of the ID capture core that emit feedback.
 */
public enum NativeIdCaptureFeedbackAction {
    ID_CAPTURED,
    ID_REJECTED,
    ID_CAPTURE_TIMEOUT
}
