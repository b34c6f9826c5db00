// Stand-in for the BlinkID OCR engine (an outside library that can't be had here).
package com.microblink.blinkid.metadata.detection.quad

fun interface QuadDetectionCallback {
    fun onQuadDetection(detection: DisplayableQuadDetection)
}
