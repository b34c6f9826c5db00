package com.belritra.datacapture.core.internal.sdk

import com.belritra.datacapture.tools.internal.sdk.ProxyConverterFactory

/**
 * The core's converters. The core types used here need none.
 */
@ProxyConverterFactory
object CoreNativeTypeFactory
