// Stand-in for the BlinkID OCR engine (an outside library that can't be had here).
package com.microblink.blinkid.recognition

enum class RecognitionSuccessType { UNSUCCESSFUL, STAGE_SUCCESSFUL, SUCCESSFUL }
