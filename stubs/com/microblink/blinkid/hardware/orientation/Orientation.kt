// Stand-in for the BlinkID OCR engine (an outside library that can't be had here).
package com.microblink.blinkid.hardware.orientation

enum class Orientation { ORIENTATION_LANDSCAPE_RIGHT }
