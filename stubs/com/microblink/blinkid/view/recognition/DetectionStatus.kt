// Stand-in for the BlinkID OCR engine (an outside library that can't be had here).
package com.microblink.blinkid.view.recognition

enum class DetectionStatus {
    SUCCESS,
    CAMERA_TOO_FAR,
    CAMERA_TOO_CLOSE,
    DOCUMENT_PARTIALLY_VISIBLE,
    DOCUMENT_TOO_CLOSE_TO_CAMERA_EDGE
}
