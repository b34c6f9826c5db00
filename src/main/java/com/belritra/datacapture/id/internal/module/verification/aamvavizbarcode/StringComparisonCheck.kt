/*
 * Adapts a native string comparison to the public ComparisonCheck interface, reading from the
 * native object on every access. The native first field is the VIZ value and the second is the
 * AAMVA barcode value, both passed through without conversion.
 */
package com.belritra.datacapture.id.internal.module.verification.aamvavizbarcode

import com.belritra.datacapture.id.verification.aamvavizbarcode.ComparisonCheck
import com.belritra.datacapture.id.verification.aamvavizbarcode.ComparisonCheckResult

internal class StringComparisonCheck private constructor(
    private val nativeImpl: NativeStringComparisonCheck
) : ComparisonCheck<String> {

    override val checkResult: ComparisonCheckResult
        get() = nativeImpl.checkResult()

    override val resultDescription: String
        get() = nativeImpl.resultDescription()

    override val aamvaBarcodeValue: String?
        get() = nativeImpl.secondField

    override val vizValue: String?
        get() = nativeImpl.firstField

    /**
     * Prints the same text as resultDescription, fetched from the native object on each call.
     */
    override fun toString(): String = nativeImpl.resultDescription()

    internal companion object {

        internal fun forNativeImpl(nativeImpl: NativeStringComparisonCheck): StringComparisonCheck {
            return StringComparisonCheck(nativeImpl)
        }
    }
}
