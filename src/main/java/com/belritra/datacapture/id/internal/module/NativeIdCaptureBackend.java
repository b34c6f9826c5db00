/*
 * Abstract recognition engine that NativeIdCapture drives. updateSettings runs whenever the core
 * applies settings, and the core calls processFrame only when that call returned NONE. After
 * processFrame the core reads the issue, then the error, the result and the localized ID, with
 * null meaning none. reset is called from the core's reset.
 */
package com.belritra.datacapture.id.internal.module;

import com.belritra.datacapture.core.internal.sdk.common.geometry.NativeImageBuffer;
import com.belritra.datacapture.id.internal.module.data.NativeCapturedId;
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedOnlyId;
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings;

/**
 * The recognition engine behind the ID capture core. After each processFrame the core reads the
 * last error, result, localized ID and issue.
 */
public abstract class NativeIdCaptureBackend {

    public abstract NativeIdCaptureBackendInitializationError updateSettings(NativeIdCaptureSettings settings);

    public abstract void processFrame(NativeImageBuffer imageBuffer);

    public abstract NativeIdCaptureBackendError getLastError();

    public abstract NativeCapturedId getLastResult();

    public abstract NativeLocalizedOnlyId getLocalizedOnlyId();

    public abstract NativeIdCaptureIssue getLastIssue();

    public abstract void reset();

    public abstract void setDetectionOnlyMode(boolean detectionOnlyMode);
}
