// Stand-in for the BlinkID OCR engine (an outside library that can't be had here).
package com.microblink.blinkid.metadata

import com.microblink.blinkid.metadata.detection.quad.QuadDetectionCallback

class MetadataCallbacks {

    /**
     * The stored callback is never invoked here, whereas BlinkID calls it as documents are
     * detected.
     */
    private var quadDetectionCallback: QuadDetectionCallback? = null

    fun setQuadDetectionCallback(callback: QuadDetectionCallback) {
        quadDetectionCallback = callback
    }
}
