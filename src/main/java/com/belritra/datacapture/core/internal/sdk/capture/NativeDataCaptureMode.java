/*
 * NativeDataCaptureContext.processFrame checks isEnabled before each frame and calls processFrame
 * only when it is true; setEnabled changes that answer.
 */
package com.belritra.datacapture.core.internal.sdk.capture;

import com.belritra.datacapture.core.data.FrameData;

/**
 * The core of a capture mode, which the context hands each frame.
 */
public abstract class NativeDataCaptureMode {

    public abstract boolean isEnabled();

    public abstract void setEnabled(boolean enabled);

    public abstract void processFrame(FrameData frameData);
}
