/*
 * Adapts a native date comparison to the public ComparisonCheck interface, reading from the native
 * object on every property access instead of caching. The native first field becomes the VIZ value
 * and the second field becomes the AAMVA barcode value.
 */
package com.belritra.datacapture.id.internal.module.verification.aamvavizbarcode

import com.belritra.datacapture.id.data.DateResult
import com.belritra.datacapture.id.internal.module.toDateResult
import com.belritra.datacapture.id.verification.aamvavizbarcode.ComparisonCheck
import com.belritra.datacapture.id.verification.aamvavizbarcode.ComparisonCheckResult

internal class DateComparisonCheck private constructor(
    private val nativeImpl: NativeDateComparisonCheck
) : ComparisonCheck<DateResult> {

    override val checkResult: ComparisonCheckResult
        get() = nativeImpl.checkResult()

    override val resultDescription: String
        get() = nativeImpl.resultDescription()

    /**
     * A null native field stays null, since toDateResult runs only on a present value.
     */
    override val aamvaBarcodeValue: DateResult?
        get() = nativeImpl.secondField?.toDateResult()

    override val vizValue: DateResult?
        get() = nativeImpl.firstField?.toDateResult()

    internal companion object {

        internal fun forNativeImpl(nativeImpl: NativeDateComparisonCheck): DateComparisonCheck {
            return DateComparisonCheck(nativeImpl)
        }
    }
}
