/*
 * Lets the caller handle a BlinkID recognition call with one exhaustive when over Success and
 * Failure.
 */
package com.belritra.datacapture.id.internal.module

import com.microblink.blinkid.recognition.RecognitionSuccessType

/**
 * How one BlinkID recognition call ended: done with a success type, or with an unrecoverable
 * error.
 */
internal sealed class BlinkIdResult {
    class Success(val type: RecognitionSuccessType) : BlinkIdResult()
    class Failure(val error: Throwable) : BlinkIdResult()
}
