// Stand-in for the BlinkID OCR engine (an outside library that can't be had here).
package com.microblink.blinkid.geometry

data class Quadrilateral(
    val upperLeft: Point,
    val upperRight: Point,
    val lowerRight: Point,
    val lowerLeft: Point
) {
    /** True when all four corners are one point, i.e. nothing was located. */
    val isEmpty: Boolean
        get() = upperLeft == upperRight && upperRight == lowerRight && lowerRight == lowerLeft
}
