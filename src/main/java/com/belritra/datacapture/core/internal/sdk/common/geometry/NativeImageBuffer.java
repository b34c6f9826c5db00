/*
 * Holds the width, height and bytes of one frame with a flag for ARGB or NV21. getData and
 * toBitmap hand back the same array.
 */
package com.belritra.datacapture.core.internal.sdk.common.geometry;

/**
 * The pixels of one frame: ARGB_8888 pixels in the byte order of Bitmap's buffer, or NV21 bytes.
 */
public final class NativeImageBuffer {

    private final int width;
    private final int height;
    private final byte[] data;
    private final boolean argb;

    /**
     * A 4x4 frame takes 64 bytes as ARGB or 24 as NV21.
     */
    public NativeImageBuffer(int width, int height, byte[] data, boolean argb) {
        this.width = width;
        this.height = height;
        // The array is kept, not copied, so later writes to it change this frame.
        this.data = data;
        this.argb = argb;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public byte[] getData() {
        return data;
    }

    public boolean isArgb() {
        return argb;
    }

    /**
     * The ARGB pixels, ready for Bitmap.copyPixelsFromBuffer.
     */
    public byte[] toBitmap() {
        return data;
    }
}
