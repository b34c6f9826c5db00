// Stand-in for the BlinkID OCR engine (an outside library that can't be had here).
package com.microblink.blinkid.entities.recognizers.blinkid.generic

import com.microblink.blinkid.entities.recognizers.Recognizer
import com.microblink.blinkid.entities.recognizers.classifier.ClassifierCallback
import com.microblink.blinkid.entities.recognizers.classifier.ClassifierCallbackOptions

/** The options the single-side and the multi-side recognizer share. */
abstract class BaseBlinkIdRecognizer : Recognizer(), ClassifierCallbackOptions {

    /**
     * These options are only stored and change no result here, while in BlinkID they shape
     * recognition, such as encodeFaceImage filling encodedFaceImage.
     */
    private var encodeFaceImage = false
    private var encodeFullDocumentImage = false
    private var anonymizationMode = AnonymizationMode.None
    private var recognitionModeFilter: RecognitionModeFilter? = null
    private var scanCroppedDocumentImage = false
    private var classifierCallback: ClassifierCallback? = null

    fun setEncodeFaceImage(encode: Boolean) {
        encodeFaceImage = encode
    }

    fun setEncodeFullDocumentImage(encode: Boolean) {
        encodeFullDocumentImage = encode
    }

    fun setAnonymizationMode(mode: AnonymizationMode) {
        anonymizationMode = mode
    }

    fun setRecognitionModeFilter(filter: RecognitionModeFilter) {
        recognitionModeFilter = filter
    }

    fun setScanCroppedDocumentImage(scan: Boolean) {
        scanCroppedDocumentImage = scan
    }

    fun shouldScanCroppedDocumentImage(): Boolean = scanCroppedDocumentImage

    override fun setClassifierCallback(callback: ClassifierCallback) {
        classifierCallback = callback
    }
}
