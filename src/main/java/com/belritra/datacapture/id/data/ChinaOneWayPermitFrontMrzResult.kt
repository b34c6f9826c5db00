/*
 * Exposes three string values of a native one-way permit MRZ result through pass-through getters,
 * and only the internal forNativeImpl factory can construct it. equals and hashCode both use those
 * three values, so wrappers of distinct native objects with matching data are equal.
 */
package com.belritra.datacapture.id.data

import com.belritra.datacapture.id.internal.module.data.NativeChinaOneWayPermitFrontMrzResult

class ChinaOneWayPermitFrontMrzResult private constructor(
    private val nativeImpl: NativeChinaOneWayPermitFrontMrzResult
) {

    val documentCode: String
        get() = nativeImpl.documentCode

    val fullNameSimplifiedChinese: String
        get() = nativeImpl.fullNameSimplifiedChinese

    val capturedMrz: String
        get() = nativeImpl.capturedMrz

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ChinaOneWayPermitFrontMrzResult
        if (documentCode != other.documentCode) return false
        if (fullNameSimplifiedChinese != other.fullNameSimplifiedChinese) return false
        if (capturedMrz != other.capturedMrz) return false
        return true
    }

    /**
     * Starts from a fixed seed of 17 rather than from the first field's hash. The result is still
     * consistent with equals because the same three values are folded in.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + documentCode.hashCode()
        result = 31 * result + fullNameSimplifiedChinese.hashCode()
        result = 31 * result + capturedMrz.hashCode()
        return result
    }

    companion object {
        internal fun forNativeImpl(nativeImpl: NativeChinaOneWayPermitFrontMrzResult):
            ChinaOneWayPermitFrontMrzResult = ChinaOneWayPermitFrontMrzResult(nativeImpl)
    }
}
