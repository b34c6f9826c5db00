/*
 * Adapts a native VIZ-versus-MRZ date comparison to the public VizMrzComparisonCheck interface,
 * reading from the native object on every property access. The native first field becomes the VIZ
 * value and the second becomes the MRZ value, each converted to DateResult only when present.
 */
package com.belritra.datacapture.id.internal.module.verification.vizmrz

import com.belritra.datacapture.id.data.DateResult
import com.belritra.datacapture.id.internal.module.toDateResult
import com.belritra.datacapture.id.verification.vizmrz.VizMrzComparisonCheck
import com.belritra.datacapture.id.verification.vizmrz.VizMrzComparisonCheckResult

internal class VizMrzDateComparisonCheck private constructor(
    private val nativeImpl: NativeVizMrzDateComparisonCheck
) : VizMrzComparisonCheck<DateResult> {

    override val checkResult: VizMrzComparisonCheckResult
        get() = nativeImpl.checkResult()

    override val resultDescription: String
        get() = nativeImpl.resultDescription()

    override val vizValue: DateResult?
        get() = nativeImpl.firstField?.toDateResult()

    override val mrzValue: DateResult?
        get() = nativeImpl.secondField?.toDateResult()

    internal companion object {

        // The constructor is private, so this factory is the only way to build the wrapper.
        internal fun forNativeImpl(nativeImpl: NativeVizMrzDateComparisonCheck): VizMrzDateComparisonCheck {
            return VizMrzDateComparisonCheck(nativeImpl)
        }
    }
}
