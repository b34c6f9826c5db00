/*
 * Turns a callback into a blocking call on the caller's thread. The block may run the action on
 * any thread, and the latch makes the stored value visible once await returns.
 */
package com.belritra.datacapture.core.internal.sdk

import java.util.concurrent.CountDownLatch

/**
 * Runs [block] and blocks until it calls its action, then returns the value given to the action.
 */
fun <T> await(block: (action: (T) -> Unit) -> Unit): T {
    val latch = CountDownLatch(1)
    var value: T? = null
    block { result ->
        value = result
        latch.countDown()
    }
    // If the block never calls the action, this waits forever.
    latch.await()
    @Suppress("UNCHECKED_CAST")
    return value as T
}
