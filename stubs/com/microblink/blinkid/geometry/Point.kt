// Stand-in for the BlinkID OCR engine (an outside library that can't be had here).
package com.microblink.blinkid.geometry

data class Point(val x: Float, val y: Float)
