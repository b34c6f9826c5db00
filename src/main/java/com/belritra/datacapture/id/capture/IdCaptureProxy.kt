/*
 * Gives access to the native IdCapture behind the public mode; the NativeImpl annotation marks the
 * accessor.
 */
package com.belritra.datacapture.id.capture

import com.belritra.datacapture.id.internal.module.capture.NativeIdCapture
import com.belritra.datacapture.tools.internal.sdk.NativeImpl

/**
 * What IdCapture exposes of its native core besides DataCaptureMode.
 */
interface IdCaptureProxy {

    @NativeImpl
    fun _impl(): NativeIdCapture
}
