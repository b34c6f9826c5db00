/*
 * Declares marker annotation classes for the proxy layer; they hold only their parameters: a
 * property name, adapter and owner classes with a provided flag, or included converter classes.
 */
package com.belritra.datacapture.tools.internal.sdk

import kotlin.reflect.KClass

/*
 * Markers of the proxy layer. Nothing processes them; the proxies are written by hand.
 */

annotation class NativeImpl

annotation class ProxyFunction(val property: String = "")

annotation class ProxyReversedAdapter(
    val value: KClass<*>,
    val owner: KClass<*>,
    val provided: Boolean = false
)

annotation class ProxyConverter

annotation class ProxyConverterFactory(val includes: Array<KClass<*>> = [])
