/*
 * The shared FrameworksLog. It writes errors to the Android log under one fixed tag, and its
 * private constructor leaves instance as the only object.
 */
package com.belritra.datacapture.frameworks.core.utils

import android.util.Log

class DefaultFrameworksLog private constructor() : FrameworksLog {

    override fun error(message: String) {
        Log.e(TAG, message)
    }

    companion object {
        private const val TAG = "sdc-frameworks"

        @JvmStatic
        val instance: DefaultFrameworksLog = DefaultFrameworksLog()
    }
}
