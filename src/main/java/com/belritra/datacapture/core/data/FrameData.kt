/*
 * Wraps a NativeImageBuffer behind two factories. fromBitmap copies a bitmap's pixels into ARGB
 * bytes, fromNv21 keeps the given bytes, and width and height are read back from the buffer.
 */
package com.belritra.datacapture.core.data

import android.graphics.Bitmap
import com.belritra.datacapture.core.internal.sdk.common.geometry.NativeImageBuffer
import java.nio.ByteBuffer

/**
 * One frame handed to a DataCaptureContext: a still picture or a camera preview frame.
 */
class FrameData private constructor(private val imageBuffer: NativeImageBuffer) {

    val width: Int
        get() = imageBuffer.width

    val height: Int
        get() = imageBuffer.height

    fun _impl(): NativeImageBuffer = imageBuffer

    companion object {
        /**
         * A still picture; it is converted to ARGB_8888 when it has another configuration.
         */
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap): FrameData {
            // copy returns an immutable converted bitmap, and the caller's bitmap is left
            // unchanged.
            val argb = if (bitmap.config == Bitmap.Config.ARGB_8888) {
                bitmap
            } else {
                bitmap.copy(Bitmap.Config.ARGB_8888, false)
            }
            // For ARGB_8888, byteCount is typically width times height times 4, e.g. 1,228,800 for
            // 640x480, and that is what copyPixelsToBuffer fills. A heap buffer is used so that
            // array() returns its backing bytes.
            val buffer = ByteBuffer.allocate(argb.byteCount)
            argb.copyPixelsToBuffer(buffer)
            // true marks the buffer as ARGB for isArgb and format.
            return FrameData(NativeImageBuffer(argb.width, argb.height, buffer.array(), true))
        }

        /**
         * A camera preview frame in NV21.
         */
        @JvmStatic
        fun fromNv21(data: ByteArray, width: Int, height: Int): FrameData =
            FrameData(NativeImageBuffer(width, height, data, false))
    }
}
