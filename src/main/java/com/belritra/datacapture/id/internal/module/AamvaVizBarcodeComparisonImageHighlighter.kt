/*
 * Returns a copy of a JPEG with a red rectangle drawn around each given quadrilateral, or null
 * when the bytes don't decode or the copy fails. Decoding gives an immutable bitmap, so it is
 * copied to a mutable ARGB_8888 one before a Canvas can draw on it, and the result is compressed
 * to JPEG again.
 */
package com.belritra.datacapture.id.internal.module

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import java.io.ByteArrayOutputStream

/**
 * Draws a red box around each mismatching field of the AAMVA VIZ-barcode comparison on the front
 * image.
 */
internal class AamvaVizBarcodeComparisonImageHighlighter : NativeIdCaptureImageHighlighter() {

    override fun highlight(jpegImage: ByteArray, locations: List<Quadrilateral>): ByteArray? {
        val bitmap = BitmapFactory.decodeByteArray(jpegImage, 0, jpegImage.size)
            ?.copy(Bitmap.Config.ARGB_8888, true)
            ?: return null
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            style = Paint.Style.STROKE
            color = Color.RED
            strokeWidth = BOX_STROKE_WIDTH
        }
        locations.forEach {
            // Each box is the bounding rectangle of the four corners: corners (10,20), (50,25),
            // (48,60), (8,55) give left 8, top 20, right 50, bottom 60.
            val xs = listOf(it.topLeft.x, it.topRight.x, it.bottomRight.x, it.bottomLeft.x)
            val ys = listOf(it.topLeft.y, it.topRight.y, it.bottomRight.y, it.bottomLeft.y)
            canvas.drawRect(xs.min(), ys.min(), xs.max(), ys.max(), paint)
        }
        return ByteArrayOutputStream().also {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it)
        }.toByteArray()
    }

    private companion object {
        const val BOX_STROKE_WIDTH = 4f
        const val JPEG_QUALITY = 90
    }
}
