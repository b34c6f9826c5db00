package com.belritra.datacapture.id.data

import com.belritra.datacapture.core.internal.sdk.annotations.Mockable
import com.belritra.datacapture.id.internal.module.data.NativeVizResult

/** The data contained in the Visual Inspection Zone of an ID document. */
@Mockable
class VizResult private constructor(internal val nativeImpl: NativeVizResult) {

    /** The sides from which the data has been captured. */
    val capturedSides: SupportedSides
        get() = nativeImpl.capturedSides

    /** Whether this parser supports back side capture. E.g. passports don't support back side capture. */
    val isBackSideCaptureSupported: Boolean
        get() = nativeImpl.isBackSideCaptureSupported

    /** The first name, formed by joining all given names in a space-separated list. */
    val firstName: String?
        get() = nativeImpl.firstName

    /** The last name. */
    val lastName: String?
        get() = nativeImpl.lastName

    /** The secondary last name, if present, in addition to the last name. */
    val secondaryLastName: String?
        get() = nativeImpl.secondaryLastName

    /** The full name of this document. */
    val fullName: String
        get() = nativeImpl.fullName

    /** Any additional name information printed on the document.
     * It can be found on passports issued for Chinese citizens.
     */
    val additionalNameInformation: String?
        get() = nativeImpl.additionalNameInformation

    /** Any additional address information printed on the document.
     * It can be found on Canada driver licenses, and contains information about the city, province and postal code.
     */
    val additionalAddressInformation: String?
        get() = nativeImpl.additionalAddressInformation

    /** The place of birth. */
    val placeOfBirth: String?
        get() = nativeImpl.placeOfBirth

    /** The race. */
    val race: String?
        get() = nativeImpl.race

    /** The religion. */
    val religion: String?
        get() = nativeImpl.religion

    /** The profession. */
    val profession: String?
        get() = nativeImpl.profession

    /** The marital status. */
    val maritalStatus: String?
        get() = nativeImpl.maritalStatus

    /** The residential status. */
    val residentialStatus: String?
        get() = nativeImpl.residentialStatus

    /** The name of the person’s employer. */
    val employer: String?
        get() = nativeImpl.employer

    /** The personal id number. */
    val personalIdNumber: String?
        get() = nativeImpl.personalIdNumber

    /** The document’s additional number. */
    val documentAdditionalNumber: String?
        get() = nativeImpl.documentAdditionalNumber

    /** The issuing jurisdiction. */
    val issuingJurisdiction: String?
        get() = nativeImpl.issuingJurisdiction

    /** The issuing jurisdiction, in ISO format. */
    val issuingJurisdictionIso: String?
        get() = nativeImpl.issuingJurisdictionIso

    /** The issuing authority. */
    val issuingAuthority: String?
        get() = nativeImpl.issuingAuthority

    /** The blood type. */
    val bloodType: String?
        get() = nativeImpl.bloodType

    /** The sponsor. */
    val sponsor: String?
        get() = nativeImpl.sponsor

    /** MOTHER’S NAME in German Approved Voluntary Aid Licence. */
    val mothersName: String?
        get() = nativeImpl.mothersName

    /** FATHER’S NAME in German Approved Voluntary Aid Licence. */
    val fathersName: String?
        get() = nativeImpl.fathersName

    /** The additional driving information from driver licenses.
     * It provides details about driving categories and additional information regarding driving restrictions and endorsements.
     * If not present, it returns a null value.
     */
    val drivingLicenseDetails: DrivingLicenseDetails?
        get() = nativeImpl.drivingLicenseDetails?.let { DrivingLicenseDetails.forNativeImpl(it) }

    /**
     * Compares all 25 properties by value, each read afresh from the native object. Any property
     * added to the class must be added here and to hashCode, or equal results could hash
     * differently.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VizResult) return false

        if (capturedSides != other.capturedSides) return false
        if (isBackSideCaptureSupported != other.isBackSideCaptureSupported) return false
        if (additionalAddressInformation != other.additionalAddressInformation) return false
        if (additionalNameInformation != other.additionalNameInformation) return false
        if (placeOfBirth != other.placeOfBirth) return false
        if (race != other.race) return false
        if (religion != other.religion) return false
        if (profession != other.profession) return false
        if (maritalStatus != other.maritalStatus) return false
        if (residentialStatus != other.residentialStatus) return false
        if (employer != other.employer) return false
        if (personalIdNumber != other.personalIdNumber) return false
        if (documentAdditionalNumber != other.documentAdditionalNumber) return false
        if (issuingJurisdiction != other.issuingJurisdiction) return false
        if (issuingJurisdictionIso != other.issuingJurisdictionIso) return false
        if (issuingAuthority != other.issuingAuthority) return false
        if (bloodType != other.bloodType) return false
        if (sponsor != other.sponsor) return false
        if (mothersName != other.mothersName) return false
        if (fathersName != other.fathersName) return false
        // The getter builds a new wrapper on every read, so this relies on DrivingLicenseDetails
        // comparing by content rather than identity.
        if (drivingLicenseDetails != other.drivingLicenseDetails) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (secondaryLastName != other.secondaryLastName) return false
        if (fullName != other.fullName) return false

        return true
    }

    /**
     * Covers the same fields as equals. The order differs, which is harmless since only the set of
     * fields must match. A null field contributes 0, so it hashes like a field whose hash is 0.
     */
    override fun hashCode(): Int {
        // With only the seed, 31 * 17 = 527 before the first field is added, so leading zero-hash
        // fields do not collapse the result to 0.
        var result = 17
        result = 31 * result + capturedSides.hashCode()
        // Boolean hashes are 1231 for true and 1237 for false, so the two flag values give
        // different results when all else is equal.
        result = 31 * result + isBackSideCaptureSupported.hashCode()
        result = 31 * result + (additionalNameInformation?.hashCode() ?: 0)
        result = 31 * result + (additionalAddressInformation?.hashCode() ?: 0)
        result = 31 * result + (placeOfBirth?.hashCode() ?: 0)
        result = 31 * result + (race?.hashCode() ?: 0)
        result = 31 * result + (religion?.hashCode() ?: 0)
        result = 31 * result + (profession?.hashCode() ?: 0)
        result = 31 * result + (maritalStatus?.hashCode() ?: 0)
        result = 31 * result + (residentialStatus?.hashCode() ?: 0)
        result = 31 * result + (employer?.hashCode() ?: 0)
        result = 31 * result + (personalIdNumber?.hashCode() ?: 0)
        result = 31 * result + (documentAdditionalNumber?.hashCode() ?: 0)
        result = 31 * result + (issuingJurisdiction?.hashCode() ?: 0)
        result = 31 * result + (issuingJurisdictionIso?.hashCode() ?: 0)
        result = 31 * result + (issuingAuthority?.hashCode() ?: 0)
        result = 31 * result + (bloodType?.hashCode() ?: 0)
        result = 31 * result + (sponsor?.hashCode() ?: 0)
        result = 31 * result + (mothersName?.hashCode() ?: 0)
        result = 31 * result + (fathersName?.hashCode() ?: 0)
        result = 31 * result + (drivingLicenseDetails?.hashCode() ?: 0)
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (secondaryLastName?.hashCode() ?: 0)
        // fullName is non-null, so no null fallback is needed.
        result = 31 * result + fullName.hashCode()
        return result
    }

    /**
     * Construction goes only through this internal factory, since the constructor is private; each
     * call creates a new wrapper around the given native object.
     */
    companion object {
        internal fun forNativeImpl(
            nativeImpl: NativeVizResult,
        ): VizResult = VizResult(nativeImpl)
    }
}
