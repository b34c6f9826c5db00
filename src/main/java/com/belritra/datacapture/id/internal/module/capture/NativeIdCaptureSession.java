/*
 * Holds the newly captured, rejected and localized IDs of one frame for listeners to read. Only
 * the capture core can change it, because the constructor, clear and setters are package-private.
 * The core clears it at the start of every frame and sets at most one of captured or rejected.
 */
package com.belritra.datacapture.id.internal.module.capture;

import com.belritra.datacapture.id.internal.module.data.NativeCapturedId;
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedOnlyId;
import com.belritra.datacapture.id.internal.module.data.NativeRejectedId;

/**
 * What the last processed frame gave; each value is null when that frame gave none.
 */
public final class NativeIdCaptureSession {

    private NativeCapturedId newlyCapturedId;
    private NativeRejectedId newlyRejectedId;
    private NativeLocalizedOnlyId newlyLocalizedId;

    NativeIdCaptureSession() {
    }

    public NativeCapturedId getNewlyCapturedId() {
        return newlyCapturedId;
    }

    public NativeRejectedId getNewlyRejectedId() {
        return newlyRejectedId;
    }

    public NativeLocalizedOnlyId getNewlyLocalizedId() {
        return newlyLocalizedId;
    }

    void clear() {
        newlyCapturedId = null;
        newlyRejectedId = null;
        newlyLocalizedId = null;
    }

    void setNewlyCapturedId(NativeCapturedId newlyCapturedId) {
        this.newlyCapturedId = newlyCapturedId;
    }

    /**
     * Takes the interface type, so the core can store its NativeRejectedIdImpl here.
     */
    void setNewlyRejectedId(NativeRejectedId newlyRejectedId) {
        this.newlyRejectedId = newlyRejectedId;
    }

    void setNewlyLocalizedId(NativeLocalizedOnlyId newlyLocalizedId) {
        this.newlyLocalizedId = newlyLocalizedId;
    }
}
