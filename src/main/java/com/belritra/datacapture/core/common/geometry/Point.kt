/*
 * A two-float coordinate; Quadrilateral builds its corners from four of these.
 */
package com.belritra.datacapture.core.common.geometry

data class Point(val x: Float, val y: Float)
