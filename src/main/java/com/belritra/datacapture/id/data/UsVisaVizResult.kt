/*
 * Wraps a native US visa result and reads its visa number and passport number from the native
 * object on each access. Equality and hashing use only those two values, so wrappers around
 * different native objects with the same numbers are equal.
 */
package com.belritra.datacapture.id.data

import com.belritra.datacapture.id.internal.module.data.NativeUsVisaVizResult

class UsVisaVizResult private constructor(
    private val nativeImpl: NativeUsVisaVizResult,
) {
    /** Returns the immigrant visa number from the MRZ of the document. */
    val visaNumber: String
        get() = nativeImpl.visaNumber

    /** Returns the passport number from the MRZ of the document. */
    val passportNumber: String
        get() = nativeImpl.passportNumber

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            javaClass != other?.javaClass -> return false
        }
        other as UsVisaVizResult
        when {
            visaNumber != other.visaNumber -> return false
        }
        when {
            passportNumber != other.passportNumber -> return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Folds both hashes with factor 31 in the same fields equals compares, keeping equal
        // objects' hashes equal.
        var result = visaNumber.hashCode()
        result = 31 * result + passportNumber.hashCode()
        return result
    }

    companion object {
        /**
         * This is the only way to create instances, because the constructor is private.
         */
        internal fun forNativeImpl(
            nativeImpl: NativeUsVisaVizResult,
        ): UsVisaVizResult = UsVisaVizResult(nativeImpl)
    }
}
