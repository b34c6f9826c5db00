/*
 * Wraps a native barcode result and forwards categories and identificationType on each read. Only
 * the internal factory can create it, and equality and hashing use those two values.
 */
package com.belritra.datacapture.id.data

import com.belritra.datacapture.id.internal.module.data.NativeColombiaDlBarcodeResult

class ColombiaDlBarcodeResult private constructor(
    private val nativeImpl: NativeColombiaDlBarcodeResult
) {

    val categories: List<String>
        get() = nativeImpl.categories

    val identificationType: String
        get() = nativeImpl.identificationType

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ColombiaDlBarcodeResult
        // List equality compares elements in order, so the same categories in a different order
        // make two results unequal.
        if (categories != other.categories) return false
        if (identificationType != other.identificationType) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the list's element-based hash, which keeps it consistent with the order-sensitive
        // comparison in equals.
        var result = categories.hashCode()
        result = 31 * result + identificationType.hashCode()
        return result
    }

    companion object {
        internal fun forNativeImpl(nativeImpl: NativeColombiaDlBarcodeResult):
            ColombiaDlBarcodeResult = ColombiaDlBarcodeResult(nativeImpl)
    }
}
