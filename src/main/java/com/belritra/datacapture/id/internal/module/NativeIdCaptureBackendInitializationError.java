/*
 * What updateSettings returns; any value but NONE stops every frame before it reaches the backend.
 */
package com.belritra.datacapture.id.internal.module;

public enum NativeIdCaptureBackendInitializationError {
    NONE,
    UNSUPPORTED_ABI,
    UNSUPPORTED_BLINK_ID_VERSION,
    BLINK_ID_LICENSE_KEY_MISSING
}
