// Stand-in for the BlinkID OCR engine (an outside library that can't be had here).
package com.microblink.blinkid.entities.recognizers.blinkid.generic.viz

import com.microblink.blinkid.entities.recognizers.blinkid.generic.DateResult
import com.microblink.blinkid.entities.recognizers.blinkid.generic.StringResult

/** The fields read from the visual zone of one side. */
class VizResult {
    var firstName: StringResult? = null
    var lastName: StringResult? = null
    var fullName: StringResult? = null
    var additionalNameInformation: StringResult? = null
    var additionalAddressInformation: StringResult? = null
    var placeOfBirth: StringResult? = null
    var nationality: StringResult? = null
    var race: StringResult? = null
    var religion: StringResult? = null
    var profession: StringResult? = null
    var maritalStatus: StringResult? = null
    var residentialStatus: StringResult? = null
    var employer: StringResult? = null
    var sex: StringResult? = null
    var address: StringResult? = null
    var documentNumber: StringResult? = null
    var documentAdditionalNumber: StringResult? = null
    var personalIdNumber: StringResult? = null
    var issuingAuthority: StringResult? = null
    var bloodType: StringResult? = null
    var sponsor: StringResult? = null
    var mothersName: StringResult? = null
    var fathersName: StringResult? = null
    var dateOfBirth: DateResult? = null
    var dateOfExpiry: DateResult? = null
    var dateOfIssue: DateResult? = null

    /** True when no field holds a value. */
    val isEmpty: Boolean
        get() = listOf(
            firstName, lastName, fullName, additionalNameInformation, additionalAddressInformation,
            placeOfBirth, nationality, race, religion, profession, maritalStatus, residentialStatus,
            employer, sex, address, documentNumber, documentAdditionalNumber, personalIdNumber,
            issuingAuthority, bloodType, sponsor, mothersName, fathersName,
            dateOfBirth?.originalDateString, dateOfExpiry?.originalDateString, dateOfIssue?.originalDateString
        ).all { it == null || it.value().isEmpty() } &&
            listOf(dateOfBirth, dateOfExpiry, dateOfIssue).all { it?.date == null }
}
