/*
 * Models the four outcomes a recognizer can return for a result: nothing found, a located but
 * unfinished document with a wrong-side flag, a captured ID, or an initialization failure message.
 */
package com.belritra.datacapture.id.internal.module

import com.belritra.datacapture.id.internal.module.data.NativeCapturedId
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedOnlyId

sealed class RecognitionResult {
    object None : RecognitionResult()
    class IdLocalized(val localizedId: NativeLocalizedOnlyId, val isScanningWrongSide: Boolean = false) : RecognitionResult()
    class Success(val capturedId: NativeCapturedId) : RecognitionResult()
    class InitializationFailure(val message: String?) : RecognitionResult()
}
