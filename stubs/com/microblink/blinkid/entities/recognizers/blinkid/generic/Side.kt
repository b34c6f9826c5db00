// Stand-in for the BlinkID OCR engine (an outside library that can't be had here).
package com.microblink.blinkid.entities.recognizers.blinkid.generic

enum class Side { Front, Back }
