// Stand-in for the BlinkID OCR engine (an outside library that can't be had here).
// Its licence check refuses every key.
package com.microblink.blinkid

import android.content.Context

object MicroblinkSDK {

    fun setLicenseKey(licenseKey: String, context: Context) {
        throw IllegalArgumentException("The license key is invalid.")
    }

    fun setLicenseKey(licenseKey: String, licensee: String, context: Context) {
        throw IllegalArgumentException("The license key is invalid.")
    }

    /** No key is ever accepted, so no trial warning is ever shown. */
    fun setShowTrialLicenseWarning(show: Boolean) {}
}
