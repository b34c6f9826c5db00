// Stand-in for the BlinkID OCR engine (an outside library that can't be had here).
package com.microblink.blinkid.entities.recognizers.classifier

import android.os.Parcelable

/** Told whether the document being scanned is one the engine supports. */
interface ClassifierCallback : Parcelable {
    fun onDocumentSupportStatus(supported: Boolean)
}
