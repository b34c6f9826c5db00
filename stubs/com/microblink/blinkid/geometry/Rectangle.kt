// Stand-in for the BlinkID OCR engine (an outside library that can't be had here).
package com.microblink.blinkid.geometry

data class Rectangle(val x: Float, val y: Float, val width: Float, val height: Float)
