/*
 * Wraps a native travel-permit MRZ result behind read-only properties, and each property forwards
 * to the wrapped object on every read without caching anything here. The constructor is private,
 * so instances come only from the internal forNativeImpl factory. Equality and hashing go by the
 * eight exposed values, so two wrappers around different native objects that hold the same data
 * are equal.
 */
package com.belritra.datacapture.id.data

import com.belritra.datacapture.id.internal.module.data.NativeChinaMainlandTravelPermitMrzResult

class ChinaMainlandTravelPermitMrzResult private constructor(
    private val nativeImpl: NativeChinaMainlandTravelPermitMrzResult
) {

    val documentCode: String
        get() = nativeImpl.documentCode

    val capturedMrz: String
        get() = nativeImpl.capturedMrz

    val personalIdNumber: String
        get() = nativeImpl.personalIdNumber

    val renewalTimes: Int
        get() = nativeImpl.renewalTimes

    val fullNameSimplifiedChinese: String
        get() = nativeImpl.fullNameSimplifiedChinese

    val omittedCharacterCountInGBKName: Int
        get() = nativeImpl.omittedCharacterCountInGBKName

    val omittedNameCount: Int
        get() = nativeImpl.omittedNameCount

    val issuingAuthorityCode: String?
        get() = nativeImpl.issuingAuthorityCode

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is used; because Kotlin classes are final by default, this gives
        // the same result as an is-check.
        if (javaClass != other?.javaClass) return false
        other as ChinaMainlandTravelPermitMrzResult
        if (documentCode != other.documentCode) return false
        if (capturedMrz != other.capturedMrz) return false
        if (personalIdNumber != other.personalIdNumber) return false
        if (renewalTimes != other.renewalTimes) return false
        if (fullNameSimplifiedChinese != other.fullNameSimplifiedChinese) return false
        if (omittedCharacterCountInGBKName != other.omittedCharacterCountInGBKName) return false
        if (omittedNameCount != other.omittedNameCount) return false
        // issuingAuthorityCode is the only nullable value, and two nulls compare as equal here.
        if (issuingAuthorityCode != other.issuingAuthorityCode) return false
        return true
    }

    /**
     * Must fold the same eight values that equals compares so that equal objects hash alike. Int
     * values are added as they are, and a null issuingAuthorityCode contributes 0.
     */
    override fun hashCode(): Int {
        var result = documentCode.hashCode()
        result = 31 * result + capturedMrz.hashCode()
        result = 31 * result + personalIdNumber.hashCode()
        result = 31 * result + renewalTimes
        result = 31 * result + fullNameSimplifiedChinese.hashCode()
        result = 31 * result + omittedCharacterCountInGBKName
        result = 31 * result + omittedNameCount
        result = 31 * result + (issuingAuthorityCode?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * Internal, so only module code can wrap a native result. The wrapper keeps the reference
         * it is given.
         */
        internal fun forNativeImpl(nativeImpl: NativeChinaMainlandTravelPermitMrzResult):
            ChinaMainlandTravelPermitMrzResult = ChinaMainlandTravelPermitMrzResult(nativeImpl)
    }
}
