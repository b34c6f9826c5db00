/*
 * DataCaptureContext calls _setDataCaptureContext on add and remove, and puts the core from
 * _dataCaptureModeImpl into its frame loop.
 */
package com.belritra.datacapture.core.capture

import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode

interface DataCaptureMode {

    val dataCaptureContext: DataCaptureContext?

    var isEnabled: Boolean

    fun _setDataCaptureContext(dataCaptureContext: DataCaptureContext?)

    fun _dataCaptureModeImpl(): NativeDataCaptureMode
}
