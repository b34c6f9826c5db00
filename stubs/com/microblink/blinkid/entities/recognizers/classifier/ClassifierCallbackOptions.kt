// Stand-in for the BlinkID OCR engine (an outside library that can't be had here).
package com.microblink.blinkid.entities.recognizers.classifier

interface ClassifierCallbackOptions {
    fun setClassifierCallback(callback: ClassifierCallback)
}
