/*
 * Sits between the native core and one public IdCaptureListener, with one adapter for each
 * listener and owner. Every callback takes the same two steps: resolve the weak owner, then
 * forward to the listener with the frame data unchanged. Only the error callback converts an
 * argument, mapping the native error through IdNativeTypeFactory.
 */
package com.belritra.datacapture.id.capture

import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackendError
import com.belritra.datacapture.id.internal.module.capture.NativeIdCapture
import com.belritra.datacapture.id.internal.module.capture.NativeIdCaptureListener
import com.belritra.datacapture.id.internal.module.capture.NativeIdCaptureSession
import com.belritra.datacapture.id.internal.sdk.IdNativeTypeFactory
import java.lang.ref.WeakReference

/**
 * Registered with the native core; hands each event to the listener with the owner and the
 * owner's session in place of their native counterparts. The owner is held weakly: once it is
 * collected, events are dropped.
 */
internal class IdCaptureListenerReversedAdapter(
    private val listener: IdCaptureListener,
    owner: IdCapture
) : NativeIdCaptureListener() {

    /**
     * Weak, so that this adapter, held by the native side, does not keep the IdCapture alive.
     */
    private val owner: WeakReference<IdCapture> = WeakReference(owner)

    override fun onIdCaptured(mode: NativeIdCapture, session: NativeIdCaptureSession, data: FrameData) {
        // get() is read once into a local, which keeps the owner reachable for the rest of the
        // call; if the owner was collected, the listener is not called.
        val owner = owner.get() ?: return
        listener.onIdCaptured(owner, owner._session(), data)
    }

    override fun onIdLocalized(mode: NativeIdCapture, session: NativeIdCaptureSession, data: FrameData) {
        val owner = owner.get() ?: return
        listener.onIdLocalized(owner, owner._session(), data)
    }

    override fun onIdRejected(mode: NativeIdCapture, session: NativeIdCaptureSession, data: FrameData) {
        val owner = owner.get() ?: return
        listener.onIdRejected(owner, owner._session(), data)
    }

    /**
     * The listener's onErrorEncountered is deprecated, so the warning is silenced for this
     * forwarding call.
     */
    @Suppress("DEPRECATION")
    override fun onErrorEncountered(
        mode: NativeIdCapture,
        error: NativeIdCaptureBackendError,
        session: NativeIdCaptureSession,
        data: FrameData
    ) {
        val owner = owner.get() ?: return
        // The native error becomes the public Throwable form that the listener takes.
        listener.onErrorEncountered(owner, IdNativeTypeFactory.convert(error), owner._session(), data)
    }

    override fun onIdCaptureTimedOut(mode: NativeIdCapture, session: NativeIdCaptureSession, data: FrameData) {
        val owner = owner.get() ?: return
        listener.onIdCaptureTimedOut(owner, owner._session(), data)
    }
}
