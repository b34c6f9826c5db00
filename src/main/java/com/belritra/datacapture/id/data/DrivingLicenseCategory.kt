/*
 * Wraps a native licence category and exposes its code along with optional issue and expiry dates.
 * The dates are converted to new DateResult objects on every read, so equality depends on
 * DateResult's value-based equals rather than on object identity.
 */
package com.belritra.datacapture.id.data

import com.belritra.datacapture.id.internal.module.data.NativeDrivingLicenseCategory
import com.belritra.datacapture.id.internal.module.toDateResult

class DrivingLicenseCategory private constructor(
    private val nativeImpl: NativeDrivingLicenseCategory
) {

    val code: String
        get() = nativeImpl.code

    val dateOfIssue: DateResult?
        get() = nativeImpl.dateOfIssue?.toDateResult()

    val dateOfExpiry: DateResult?
        get() = nativeImpl.dateOfExpiry?.toDateResult()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Uses an is-check rather than the exact class comparison used elsewhere; because the
        // class is final, the outcome is the same.
        if (other !is DrivingLicenseCategory) return false

        // A negated any-differs test that is true only when the code and both dates all match; two
        // null dates count as equal.
        return !(
            this.code != other.code ||
                this.dateOfIssue != other.dateOfIssue ||
                this.dateOfExpiry != other.dateOfExpiry
            )
    }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + code.hashCode()
        result = 31 * result + (dateOfIssue?.hashCode() ?: 0)
        result = 31 * result + (dateOfExpiry?.hashCode() ?: 0)
        return result
    }

    companion object {
        internal fun forNativeImpl(
            nativeImpl: NativeDrivingLicenseCategory
        ): DrivingLicenseCategory = DrivingLicenseCategory(nativeImpl)
    }
}
