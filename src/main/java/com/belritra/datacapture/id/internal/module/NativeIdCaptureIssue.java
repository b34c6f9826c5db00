/*
 * Stored on the core after each backend frame and cleared to null before the next one.
 */
package com.belritra.datacapture.id.internal.module;

/**
 * What keeps the current frame from being captured, shown to the user as a hint.
 */
public enum NativeIdCaptureIssue {
    CAMERA_TOO_FAR,
    DOCUMENT_ONLY_PARTIALLY_VISIBLE,
    SCANNING_WRONG_SIDE
}
