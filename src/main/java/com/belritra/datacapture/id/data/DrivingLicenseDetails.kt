package com.belritra.datacapture.id.data

import com.belritra.datacapture.id.internal.module.data.NativeDrivingLicenseDetails

/**
 * Additional driving license information contained in the public visual inspection zone.
 * It provides details about driving categories and additional information regarding driving restrictions or endorsements.
 */
class DrivingLicenseDetails private constructor(private val nativeImpl: NativeDrivingLicenseDetails) {

    /** The driving license categories of the document. */
    val drivingLicenseCategories: List<DrivingLicenseCategory>
        get() = nativeImpl.drivingLicenseCategories.map { DrivingLicenseCategory.forNativeImpl(it) }

    /** Optional restrictions on driving applicable to the holder.*/
    val restrictions: String?
        get() = nativeImpl.restrictions

    /** Endorsements on driving applicable to the holder. */
    val endorsements: String?
        get() = nativeImpl.endorsements

    /**
     * Equality is by content read from the native object, not by wrapper or native identity, so
     * wrappers over distinct native objects with equal fields compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrivingLicenseDetails) return false

        // The categories getter builds a new list on each read; list equality compares the
        // elements in order.
        if (drivingLicenseCategories != other.drivingLicenseCategories) return false
        if (restrictions != other.restrictions) return false
        if (endorsements != other.endorsements) return false

        return true
    }

    /**
     * Must hash exactly the fields equals compares; a null field contributes 0.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + drivingLicenseCategories.hashCode()
        result = 31 * result + (restrictions?.hashCode() ?: 0)
        result = 31 * result + (endorsements?.hashCode() ?: 0)
        return result
    }

    companion object {
        internal fun forNativeImpl(
            nativeImpl: NativeDrivingLicenseDetails,
        ) = DrivingLicenseDetails(nativeImpl)
    }
}
