// Stand-in for the BlinkID OCR engine (an outside library that can't be had here).
package com.microblink.blinkid.image

import com.microblink.blinkid.hardware.orientation.Orientation

/** A camera frame as handed to the engine. */
class InputImage internal constructor(
    private val data: ByteArray,
    private val width: Int,
    private val height: Int,
    private val orientation: Orientation
)
