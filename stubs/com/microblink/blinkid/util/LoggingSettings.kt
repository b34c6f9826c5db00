// Stand-in for the BlinkID OCR engine (an outside library that can't be had here).
// It writes no log, so there is nothing to turn off.
package com.microblink.blinkid.util

object LoggingSettings {
    fun disableMicroblinkLogging() {}
}
