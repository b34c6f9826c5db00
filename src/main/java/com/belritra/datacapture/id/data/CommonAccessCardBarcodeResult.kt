/*
 * Wraps a native barcode result with twelve read-only properties, eleven strings and one Int, and
 * each property forwards to the native object on every read. The private constructor means
 * instances are built only through the internal forNativeImpl factory, which keeps the native
 * reference it is given. equals compares all twelve values in declaration order and stops at the
 * first mismatch. hashCode folds the same twelve values, so both methods must be edited together
 * when a property is added or removed.
 */
package com.belritra.datacapture.id.data

import com.belritra.datacapture.id.internal.module.data.NativeCommonAccessCardBarcodeResult

class CommonAccessCardBarcodeResult private constructor(
    private val nativeImpl: NativeCommonAccessCardBarcodeResult
) {

    val version: String
        get() = nativeImpl.version

    /**
     * The only Int property; hashCode adds it as its raw value.
     */
    val personDesignatorDocument: Int
        get() = nativeImpl.personDesignatorDocument

    val personDesignatorTypeCode: String
        get() = nativeImpl.personDesignatorTypeCode

    val ediPersonIdentifier: String
        get() = nativeImpl.ediPersonIdentifier

    val personnelCategoryCode: String
        get() = nativeImpl.personnelCategoryCode

    val branchOfService: String
        get() = nativeImpl.branchOfService

    val personnelEntitlementConditionType: String
        get() = nativeImpl.personnelEntitlementConditionType

    val rank: String
        get() = nativeImpl.rank

    val payPlanCode: String
        get() = nativeImpl.payPlanCode

    val payPlanGradeCode: String
        get() = nativeImpl.payPlanGradeCode

    val cardInstanceIdentifier: String
        get() = nativeImpl.cardInstanceIdentifier

    val personMiddleInitial: String
        get() = nativeImpl.personMiddleInitial

    /**
     * Compares the values read through the getters, not the identity of the native objects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CommonAccessCardBarcodeResult
        if (version != other.version) return false
        if (personDesignatorDocument != other.personDesignatorDocument) return false
        if (personDesignatorTypeCode != other.personDesignatorTypeCode) return false
        if (ediPersonIdentifier != other.ediPersonIdentifier) return false
        if (personnelCategoryCode != other.personnelCategoryCode) return false
        if (branchOfService != other.branchOfService) return false
        if (personnelEntitlementConditionType != other.personnelEntitlementConditionType) return false
        if (rank != other.rank) return false
        if (payPlanCode != other.payPlanCode) return false
        if (payPlanGradeCode != other.payPlanGradeCode) return false
        if (cardInstanceIdentifier != other.cardInstanceIdentifier) return false
        if (personMiddleInitial != other.personMiddleInitial) return false
        return true
    }

    /**
     * Starts with version's hash and folds each further value as 31 * result + value. For example,
     * a version hash of 2 and a personDesignatorDocument of 5 give 31 * 2 + 5 = 67 after the
     * second step. Int overflow wraps around silently.
     */
    override fun hashCode(): Int {
        var result = version.hashCode()
        result = 31 * result + personDesignatorDocument
        result = 31 * result + personDesignatorTypeCode.hashCode()
        result = 31 * result + ediPersonIdentifier.hashCode()
        result = 31 * result + personnelCategoryCode.hashCode()
        result = 31 * result + branchOfService.hashCode()
        result = 31 * result + personnelEntitlementConditionType.hashCode()
        result = 31 * result + rank.hashCode()
        result = 31 * result + payPlanCode.hashCode()
        result = 31 * result + payPlanGradeCode.hashCode()
        result = 31 * result + cardInstanceIdentifier.hashCode()
        result = 31 * result + personMiddleInitial.hashCode()
        return result
    }

    companion object {
        internal fun forNativeImpl(
            nativeImpl: NativeCommonAccessCardBarcodeResult
        ): CommonAccessCardBarcodeResult = CommonAccessCardBarcodeResult(nativeImpl)
    }
}
