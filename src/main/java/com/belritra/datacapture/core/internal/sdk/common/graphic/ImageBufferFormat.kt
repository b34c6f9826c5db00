/*
 * Maps the buffer's isArgb flag to a format: true gives ARGB and false gives YUV, which is what
 * fromNv21 frames get.
 */
package com.belritra.datacapture.core.internal.sdk.common.graphic

import com.belritra.datacapture.core.internal.sdk.common.geometry.NativeImageBuffer

enum class ImageBufferFormat {
    ARGB,
    YUV
}

val NativeImageBuffer.format: ImageBufferFormat
    get() = if (isArgb) ImageBufferFormat.ARGB else ImageBufferFormat.YUV
