package com.belritra.datacapture.id.data

import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.id.internal.module.data.NativeRejectedId

/**
 * The contents of a document that has been detected and rejected by the active filter.
 * Reasons for rejecting a certain id can be found in rejectionReason.
 */
class RejectedId private constructor(private val nativeImpl: NativeRejectedId) {

    /** The location of the document. */
    val location: Quadrilateral
        get() = nativeImpl.location

    /** The reason for which the captured ID has been rejected.
     * @see RejectionReason
     */
    val rejectionReason: RejectionReason
        get() = nativeImpl.rejectionReason

    /**
     * Two rejected ids are equal when both location and rejection reason match. The class check
     * turns away null and other types before the cast.
     */
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            javaClass != other?.javaClass -> return false
        }
        other as RejectedId
        when {
            location != other.location -> return false
        }
        when {
            rejectionReason != other.rejectionReason -> return false
        }
        return true
    }

    /**
     * Combines the two fields equals compares, e.g. hashes 5 and 2 give 31 * 5 + 2 = 157.
     */
    override fun hashCode(): Int {
        var result = location.hashCode()
        result = 31 * result + rejectionReason.hashCode()
        return result
    }

    companion object {
        internal fun forNativeImpl(
            nativeImpl: NativeRejectedId,
        ): RejectedId = RejectedId(nativeImpl)
    }
}
