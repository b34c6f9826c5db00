// Stand-in for the BlinkID OCR engine (an outside library that can't be had here).
// The runner recognizes nothing: every recognition ends unsuccessful and the results stay empty.
package com.microblink.blinkid.directApi

import android.content.Context
import android.graphics.Bitmap
import com.microblink.blinkid.entities.recognizers.RecognizerBundle
import com.microblink.blinkid.hardware.orientation.Orientation
import com.microblink.blinkid.image.InputImage
import com.microblink.blinkid.metadata.MetadataCallbacks
import com.microblink.blinkid.recognition.RecognitionSuccessType
import com.microblink.blinkid.view.recognition.ScanResultListener

class RecognizerRunner private constructor() {

    enum class State { OFFLINE, READY }

    fun interface ErrorCallback {
        fun onError(error: Throwable)
    }

    var currentState: State = State.OFFLINE
        private set

    private var recognizerBundle: RecognizerBundle? = null

    private var metadataCallbacks: MetadataCallbacks? = null

    /**
     * Context and errorCallback are ignored and the runner becomes READY at once, so no
     * initialization error is ever reported, unlike BlinkID, which reports a failed initialization
     * through errorCallback.
     */
    fun initialize(context: Context, recognizerBundle: RecognizerBundle, errorCallback: ErrorCallback) {
        this.recognizerBundle = recognizerBundle
        currentState = State.READY
    }

    fun setMetadataCallbacks(metadataCallbacks: MetadataCallbacks) {
        this.metadataCallbacks = metadataCallbacks
    }

    fun recognizeBitmap(bitmap: Bitmap, orientation: Orientation, listener: ScanResultListener) =
        recognize(listener)

    fun recognizeVideoImage(image: InputImage, listener: ScanResultListener) = recognize(listener)

    private fun recognize(listener: ScanResultListener) {
        if (currentState != State.READY) {
            listener.onUnrecoverableError(IllegalStateException("The recognizer runner is not initialized."))
        } else {
            listener.onScanningDone(RecognitionSuccessType.UNSUCCESSFUL)
        }
    }

    /** Recognition runs to its end inside each call, so there is never one to cancel. */
    fun cancel() {}

    fun terminate() {
        recognizerBundle = null
        metadataCallbacks = null
        currentState = State.OFFLINE
    }

    /** Clears the results of the recognizers; there is no engine state beyond them to reload. */
    fun resetRecognitionState(hardReset: Boolean) {
        recognizerBundle?.recognizers?.forEach { it.resetResult() }
    }

    companion object {
        private val instance = RecognizerRunner()

        @JvmStatic
        fun getSingletonInstance(): RecognizerRunner = instance
    }
}
