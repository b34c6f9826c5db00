/*
 * Static entry for building the ID capture core, since NativeIdCapture's constructor is
 * package-private; this class itself can't be instantiated.
 */
package com.belritra.datacapture.id.internal.module.capture;

import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext;
import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackend;
import com.belritra.datacapture.id.internal.module.NativeIdCaptureImageHighlighter;
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings;

/**
 * Creates the ID capture core; the context and the backend may be null.
 */
public final class NativeIdCaptureCreator {

    private NativeIdCaptureCreator() {
    }

    public static NativeIdCapture create(
            NativeDataCaptureContext context,
            NativeIdCaptureBackend backend,
            NativeIdCaptureSettings settings,
            NativeIdCaptureImageHighlighter highlighter) {
        // A null context leaves the licence key null, and a null backend makes every frame report
        // an initialization error until applySettings supplies one.
        return new NativeIdCapture(context, backend, settings, highlighter);
    }
}
