package com.belritra.datacapture.core.internal.sdk.extensions

import com.belritra.datacapture.core.internal.sdk.common.geometry.NativeImageBuffer

/**
 * The bytes of a YUV buffer, which are kept in NV21 order.
 */
fun NativeImageBuffer.toNv21Bytes(): ByteArray = data
