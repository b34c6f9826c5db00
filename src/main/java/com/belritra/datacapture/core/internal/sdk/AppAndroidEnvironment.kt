/*
 * Holds one process-wide Context, which DataCaptureContext sets on construction and Feedback
 * reads. Each set replaces the last, and reading before any set throws.
 */
package com.belritra.datacapture.core.internal.sdk

import android.content.Context

/**
 * The application context, taken from the Context the SDK is given.
 */
object AppAndroidEnvironment {

    lateinit var applicationContext: Context
        private set

    fun setContext(context: Context) {
        applicationContext = context.applicationContext ?: context
    }
}
