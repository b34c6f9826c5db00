package com.belritra.datacapture.id.internal.module;

import com.belritra.datacapture.core.common.geometry.Quadrilateral;

import java.util.List;

/**
 * Marks regions of a document image, such as the fields that did not match in a comparison. The
 * ID capture core keeps the highlighter it was created with; verifiers of its context use it.
 */
public abstract class NativeIdCaptureImageHighlighter {

    /**
     * Returns the JPEG image with a box drawn around each location, as JPEG bytes; null when the
     * image can't be decoded.
     */
    public abstract byte[] highlight(byte[] jpegImage, List<Quadrilateral> locations);
}
