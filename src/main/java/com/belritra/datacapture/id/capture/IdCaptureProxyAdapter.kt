/*
 * Holds the native IdCapture and passes each member straight to it. isEnabled reads and writes the
 * native flag. Both accessors return the same native object, typed either as NativeIdCapture or as
 * the base NativeDataCaptureMode.
 */
package com.belritra.datacapture.id.capture

import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode
import com.belritra.datacapture.id.internal.module.capture.NativeIdCapture
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction

/**
 * Forwards IdCapture's proxied members to its native core.
 */
internal class IdCaptureProxyAdapter(private val impl: NativeIdCapture) : IdCaptureProxy {

    @NativeImpl
    override fun _impl(): NativeIdCapture = impl

    @ProxyFunction(property = "isEnabled")
    var isEnabled: Boolean
        get() = impl.isEnabled
        set(value) {
            impl.isEnabled = value
        }

    fun _dataCaptureModeImpl(): NativeDataCaptureMode = impl
}
