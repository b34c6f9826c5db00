// Stand-in for the BlinkID OCR engine (an outside library that can't be had here).
package com.microblink.blinkid.entities.recognizers.blinkid.generic

/** Which recognition modes are on, one flag a mode. */
class RecognitionModeFilter(vararg val enabledModes: Boolean)
