/*
 * Keeps its own list of public modes alongside the core's list of their native parts, and forwards
 * each frame straight to the core.
 */
package com.belritra.datacapture.core.capture

import android.content.Context
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.core.internal.sdk.AppAndroidEnvironment
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the licence key and the capture modes, and hands them the frames it is given.
 */
class DataCaptureContext(context: Context, val licenseKey: String) {

    private val impl = NativeDataCaptureContext(licenseKey)
    private val modes = CopyOnWriteArrayList<DataCaptureMode>()

    /**
     * Every construction replaces the process-wide context that Feedback.emit reads, so the most
     * recently created context wins.
     */
    init {
        AppAndroidEnvironment.setContext(context)
    }

    /**
     * Adding a mode that was already added does nothing.
     */
    fun addMode(mode: DataCaptureMode) {
        // addIfAbsent makes re-adding a no-op. The mode learns its context before its core joins
        // the frame loop.
        if (modes.addIfAbsent(mode)) {
            mode._setDataCaptureContext(this)
            impl.addMode(mode._dataCaptureModeImpl())
        }
    }

    fun removeMode(mode: DataCaptureMode) {
        if (modes.remove(mode)) {
            // The core leaves the frame loop before the mode's context is cleared, and a mode that
            // was never added is left alone.
            impl.removeMode(mode._dataCaptureModeImpl())
            mode._setDataCaptureContext(null)
        }
    }

    /**
     * Passes a frame to each enabled mode.
     */
    fun processFrame(frameData: FrameData) {
        impl.processFrame(frameData)
    }

    fun _impl(): NativeDataCaptureContext = impl
}
