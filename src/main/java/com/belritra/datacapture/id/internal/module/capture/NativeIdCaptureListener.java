/*
 * Callbacks the core invokes directly from processFrame, in the order error, captured or rejected,
 * localized, then timed out. Each callback gets the one shared session as it is filled at that
 * point in the frame.
 */
package com.belritra.datacapture.id.internal.module.capture;

import com.belritra.datacapture.core.data.FrameData;
import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackendError;

/**
 * What the ID capture core tells its listeners about each processed frame.
 */
public abstract class NativeIdCaptureListener {

    public abstract void onIdCaptured(NativeIdCapture mode, NativeIdCaptureSession session, FrameData data);

    public abstract void onIdLocalized(NativeIdCapture mode, NativeIdCaptureSession session, FrameData data);

    public abstract void onIdRejected(NativeIdCapture mode, NativeIdCaptureSession session, FrameData data);

    /**
     * Called both for the core's own initialization error and for errors the backend reports.
     */
    public abstract void onErrorEncountered(
            NativeIdCapture mode, NativeIdCaptureBackendError error, NativeIdCaptureSession session, FrameData data);

    public abstract void onIdCaptureTimedOut(NativeIdCapture mode, NativeIdCaptureSession session, FrameData data);
}
