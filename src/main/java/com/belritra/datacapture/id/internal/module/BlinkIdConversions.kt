/*
 * Maps BlinkID recognizer enums onto the module's own types, so other code sees only DocumentType,
 * UsRealIdStatus and plain region text. The when expressions list every constant without an else,
 * so each has to be extended if the library gains a constant. The region text is built from the
 * constant's name by inserting a space wherever a lowercase letter is followed by an uppercase
 * one.
 */
package com.belritra.datacapture.id.internal.module

import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.Region
import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.Type
import com.microblink.blinkid.entities.recognizers.blinkid.generic.imageanalysis.RealIdDetectionStatus
import com.belritra.datacapture.id.data.DocumentType
import com.belritra.datacapture.id.data.UsRealIdStatus

internal fun Type.toSdcDocumentType(): DocumentType = when (this) {
    Type.None -> DocumentType.NONE
    Type.Id -> DocumentType.ID_CARD
    Type.DriverLicense -> DocumentType.DRIVING_LICENSE
    Type.Passport -> DocumentType.PASSPORT
    Type.ResidencePermit -> DocumentType.RESIDENCE_PERMIT
    Type.Visa -> DocumentType.VISA
}

/**
 * The region's name in words, e.g. "New York"; no region gives "".
 */
internal fun Region.toHumanReadableString(): String =
    if (this == Region.None) "" else name.replace("(?<=[a-z])(?=[A-Z])".toRegex(), " ")

internal fun RealIdDetectionStatus.toSdcUsRealIdStatus(): UsRealIdStatus = when (this) {
    RealIdDetectionStatus.NotAvailable -> UsRealIdStatus.NOT_AVAILABLE
    RealIdDetectionStatus.Detected -> UsRealIdStatus.REAL_ID_COMPLIANT
    RealIdDetectionStatus.NotDetected -> UsRealIdStatus.NOT_REAL_ID_COMPLIANT
}
