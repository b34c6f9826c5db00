package com.belritra.datacapture.id.capture

import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.id.internal.module.capture.NativeIdCaptureListener
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction
import com.belritra.datacapture.tools.internal.sdk.ProxyReversedAdapter

/**
 * Each callback has an empty default body, so implementers override only the events they need.
 * IdCapture calls onObservationStarted and onObservationStopped when a listener is added or
 * removed, and calls the other callbacks through its composite listener.
 */
@ProxyReversedAdapter(NativeIdCaptureListener::class, owner = IdCapture::class, provided = true)
interface IdCaptureListener {
    /**
     * Implement to receive a callback when listener becomes active.
     */
    @ProxyFunction
    fun onObservationStarted(mode: IdCapture) {
    }

    /**
     * Implement to receive a callback when listener becomes inactive.
     */
    @ProxyFunction
    fun onObservationStopped(mode: IdCapture) {
    }

    /**
     * Implement to receive a callback when an ID has been successfully captured.
     *
     * @param session The [IdCaptureSession] this mode is currently observing.
     */
    @ProxyFunction
    fun onIdCaptured(mode: IdCapture, session: IdCaptureSession, data: FrameData) {
    }

    /**
     * Implement to receive a callback when an ID has been successfully localized.
     *
     * @param session The [IdCaptureSession] this mode is currently observing.
     */
    @ProxyFunction
    fun onIdLocalized(mode: IdCapture, session: IdCaptureSession, data: FrameData) {
    }

    /**
     * Implement to receive a callback when an ID has been rejected.
     *
     * @param session The [IdCaptureSession] this mode is currently observing.
     */
    @ProxyFunction
    fun onIdRejected(mode: IdCapture, session: IdCaptureSession, data: FrameData) {
    }

    /**
     * Callback for an encountered error.
     *
     * @param session The [IdCaptureSession] this mode is currently observing.
     */
    @ProxyFunction
    @Deprecated("This method is no longer executed by the listener")
    fun onErrorEncountered(mode: IdCapture, error: Throwable, session: IdCaptureSession, data: FrameData) {
    }

    /**
     * Implement to receive a callback when an attempt to capture an ID times out.
     *
     * @param session The [IdCaptureSession] this mode is currently observing.
     */
    @ProxyFunction
    fun onIdCaptureTimedOut(mode: IdCapture, session: IdCaptureSession, data: FrameData) {
    }
}
