/*
 * Keeps a licence key and an ordered list of mode cores, each added at most once. It passes every
 * frame to the enabled cores in insertion order, on the caller's thread.
 */
package com.belritra.datacapture.core.internal.sdk.capture;

import com.belritra.datacapture.core.data.FrameData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The core of a data capture context: its licence key and its modes, to which it passes frames.
 */
public final class NativeDataCaptureContext {

    private final String licenseKey;
    /**
     * Copy-on-write makes processFrame iterate a snapshot, so modes added or removed during a
     * frame take effect from the next frame.
     */
    private final List<NativeDataCaptureMode> modes = new CopyOnWriteArrayList<>();

    public NativeDataCaptureContext(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public void addMode(NativeDataCaptureMode mode) {
        if (!modes.contains(mode)) {
            modes.add(mode);
        }
    }

    public void removeMode(NativeDataCaptureMode mode) {
        // Removing a mode that is not present does nothing.
        modes.remove(mode);
    }

    public List<NativeDataCaptureMode> getModes() {
        // Returns a copy, so changes made by callers do not reach the context.
        return new ArrayList<>(modes);
    }

    /**
     * Disabled modes skip the frame.
     */
    public void processFrame(FrameData frameData) {
        for (NativeDataCaptureMode mode : modes) {
            if (mode.isEnabled()) {
                mode.processFrame(frameData);
            }
        }
    }
}
