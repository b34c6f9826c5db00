/*
 * Builds a BlinkIdBackend and turns a NoClassDefFoundError raised while constructing it into null;
 * any other error still propagates to the caller.
 */
package com.belritra.datacapture.id.capture

import com.belritra.datacapture.id.internal.module.BlinkIdBackend
import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackend

/**
 * The BlinkID backend, or null when the BlinkID classes can't be loaded.
 */
internal fun blinkIdBackendOrNull(): NativeIdCaptureBackend? =
    try {
        BlinkIdBackend()
    } catch (e: NoClassDefFoundError) {
        null
    }
