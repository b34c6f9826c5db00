// Stand-in for the BlinkID OCR engine (an outside library that can't be had here).
package com.microblink.blinkid.image

import android.graphics.Rect
import com.microblink.blinkid.hardware.orientation.Orientation

/**
 * The region of interest is ignored here, unlike BlinkID, which limits recognition to it.
 */
object ImageBuilder {

    /** [regionOfInterest] null means the whole frame. */
    fun buildInputImageFromCamera1NV21Frame(
        data: ByteArray,
        width: Int,
        height: Int,
        orientation: Orientation,
        regionOfInterest: Rect?
    ): InputImage = InputImage(data, width, height, orientation)
}
