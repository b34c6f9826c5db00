/*
 * Holds the outcome of one verification and passes it to callbacks registered before or after it
 * arrives. Registration and completion share the object's lock, so each callback is either queued
 * before the outcome is stored or sees the stored outcome. No callback is missed that way.
 * Callbacks run outside the lock, on the completing thread or, when the outcome is already there,
 * on the registering thread.
 */
package com.belritra.datacapture.id.verification.aamvabarcode

/**
 * A barcode verification under way. Exactly one outcome arrives: the service's answer or the
 * failure to reach it. A callback attached after the outcome arrived is called at once with it.
 */
class AamvaBarcodeVerificationTask internal constructor() {

    private var result: AamvaBarcodeVerificationResult? = null
    private var failure: Throwable? = null
    private val resultCallbacks = mutableListOf<(AamvaBarcodeVerificationResult) -> Unit>()
    private val failureCallbacks = mutableListOf<(Throwable) -> Unit>()

    /**
     * Calls [callback] with the service's answer.
     */
    fun doOnVerificationResult(callback: (AamvaBarcodeVerificationResult) -> Unit) {
        // The check and the add happen under one lock so complete cannot slip between them; the
        // callback itself runs after the lock is released.
        val arrived = synchronized(this) {
            if (result == null) resultCallbacks += callback
            result
        }
        arrived?.let(callback)
    }

    /**
     * Calls [callback] with the error when the service can't be reached or gives no answer.
     */
    fun doOnConnectionFailure(callback: (Throwable) -> Unit) {
        // Same pattern as doOnVerificationResult, applied to the failure side.
        val arrived = synchronized(this) {
            if (failure == null) failureCallbacks += callback
            failure
        }
        arrived?.let(callback)
    }

    internal fun complete(value: AamvaBarcodeVerificationResult) {
        synchronized(this) {
            result = value
            // A snapshot is taken under the lock and called outside it, so callbacks run without
            // holding the lock and later registrations do not touch the list being iterated.
            resultCallbacks.toList()
        }.forEach { it(value) }
    }

    internal fun fail(error: Throwable) {
        synchronized(this) {
            failure = error
            // Copied under the lock for the same reason as in complete.
            failureCallbacks.toList()
        }.forEach { it(error) }
    }
}
