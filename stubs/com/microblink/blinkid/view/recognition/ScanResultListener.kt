// Stand-in for the BlinkID OCR engine (an outside library that can't be had here).
package com.microblink.blinkid.view.recognition

import com.microblink.blinkid.recognition.RecognitionSuccessType

interface ScanResultListener {
    fun onScanningDone(type: RecognitionSuccessType)

    fun onUnrecoverableError(error: Throwable)
}
