/*
 * Adapts a native VIZ-versus-MRZ string comparison to the public VizMrzComparisonCheck interface,
 * reading from the native object on every access. The native first field is the VIZ value and the
 * second is the MRZ value, both passed through unchanged.
 */
package com.belritra.datacapture.id.internal.module.verification.vizmrz

import com.belritra.datacapture.id.verification.vizmrz.VizMrzComparisonCheck
import com.belritra.datacapture.id.verification.vizmrz.VizMrzComparisonCheckResult

internal class VizMrzStringComparisonCheck private constructor(
    private val nativeImpl: NativeVizMrzStringComparisonCheck
) : VizMrzComparisonCheck<String> {

    override val checkResult: VizMrzComparisonCheckResult
        get() = nativeImpl.checkResult()

    override val resultDescription: String
        get() = nativeImpl.resultDescription()

    override val vizValue: String?
        get() = nativeImpl.firstField

    override val mrzValue: String?
        get() = nativeImpl.secondField

    /**
     * Prints the resultDescription text, so logging the check shows its native description.
     */
    override fun toString(): String = nativeImpl.resultDescription()

    internal companion object {

        internal fun forNativeImpl(nativeImpl: NativeVizMrzStringComparisonCheck): VizMrzStringComparisonCheck {
            return VizMrzStringComparisonCheck(nativeImpl)
        }
    }
}
