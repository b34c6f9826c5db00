// Stand-in for the BlinkID OCR engine (an outside library that can't be had here).
package com.microblink.blinkid.metadata.detection.quad

import com.microblink.blinkid.geometry.Quadrilateral
import com.microblink.blinkid.view.recognition.DetectionStatus

/** Where a document was detected in a frame, and how well. */
class DisplayableQuadDetection(
    val displayLocation: Quadrilateral,
    val detectionStatus: DetectionStatus
)
