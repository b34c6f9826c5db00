package com.belritra.datacapture.id.verification.vizmrz

import com.belritra.datacapture.core.internal.sdk.annotations.Mockable
import com.belritra.datacapture.id.data.DateResult
import com.belritra.datacapture.id.internal.module.verification.vizmrz.NativeVizMrzComparisonResult
import com.belritra.datacapture.id.internal.module.verification.vizmrz.VizMrzDateComparisonCheck
import com.belritra.datacapture.id.internal.module.verification.vizmrz.VizMrzStringComparisonCheck

/**
 * Objects of this class represent the result of a single VIZ and MRZ comparison check.
 *
 * It represents the validity of the comparison of a document,
 * by holding information on the results of the single checks.
 */
@Mockable
class VizMrzComparisonResult private constructor(private val nativeImpl: NativeVizMrzComparisonResult) {

    /**
     * Indicates whether all the performed checks passed.
     */
    val checksPassed: Boolean
        get() = nativeImpl.checksPassed()

    /**
     * A human-readable description of the reason why the checks failed.
     */
    val resultDescription: String
        get() = nativeImpl.resultDescription()

    /**
     * The result of the comparison of the full name.
     *
     * The result is valid if the MRZ's first, last and middle names are included in the VIZ,
     * regardless of their position in the full name,
     * respecting the order of the full name components (e.g. “John Fitzgerald Kennedy” or
     * “William Henry Bill Gates”) and if the VIZ full name includes any other components.
     *
     * In case no full name is parsed from the VIZ, the check will always evaluate to false.
     */
    val fullNamesMatch: VizMrzComparisonCheck<String>
        get() = VizMrzStringComparisonCheck.forNativeImpl(nativeImpl.fullNamesMatch)

    /**
     * The result of the comparison of the document number.
     *
     * The result is valid if the MRZ document number is included in the VIZ, regardless
     * of its position (e.g. “00012DFGGRTY” or “123456DE456”).
     */
    val documentNumbersMatch: VizMrzComparisonCheck<String>
        get() = VizMrzStringComparisonCheck.forNativeImpl(nativeImpl.documentNumbersMatch)

    /**
     * The result of the comparison of the full date of birth.
     *
     * The result is valid if the parsed MRZ is valid and the dates parsed from
     * the MRZ and from the VIZ match.
     *
     * In case no valid date of birth was parsed, the check will always evaluate to false.
     */
    val datesOfBirthMatch: VizMrzComparisonCheck<DateResult>
        get() = VizMrzDateComparisonCheck.forNativeImpl(nativeImpl.birthDatesMatch)

    /**
     * The result of the comparison of the full date of expiry.
     *
     * The result is valid if the parsed MRZ is valid and the dates parsed from
     * the MRZ and from the VIZ match.
     *
     * In case no valid date of expiry was parsed, the check will always evaluate to false.
     */
    val datesOfExpiryMatch: VizMrzComparisonCheck<DateResult>
        get() = VizMrzDateComparisonCheck.forNativeImpl(nativeImpl.expiryDatesMatch)

    /**
     * The result of the comparison of the issuing country ISO value.
     *
     * The result is valid if the parsed VIZ and MRZ have the same issuing country ISO code.
     *
     * CapturedId exposes the issuing country ISO code parsed from VIZ (via Id.issuingCountryIso)
     * or from the MRZ (via MrzResult.issuingCountryIso): configuring a zone for boxes containing
     * such information (see VizLayoutBuilder) is not needed for the check to be performed.
     *
     * For the check to be performed, specific fields of CapturedId must be available:
     * if the final CapturedId doesn't have a parsed MRZ, this comparison result will always
     * evaluate to false.
     */
    val issuingCountryIsoMatch: VizMrzComparisonCheck<String>
        get() = VizMrzStringComparisonCheck.forNativeImpl(nativeImpl.issuingCountryIsoMatch)

    /**
     * Returns the JSON representation of the [VizMrzComparisonResult].
     */
    fun toJson(): String = nativeImpl.toJson()

    /**
     * Every property above reads the native object on each access. The check getters build a new
     * VizMrzStringComparisonCheck or VizMrzDateComparisonCheck wrapper on every read, and
     * checksPassed, resultDescription and toJson come straight from the native side. Unlike the
     * AAMVA result, this class exposes no mismatch image and keeps no lazily cached state.
     */
    companion object {
        // The constructor is private, so this internal factory is the only way to create a result.
        // Code outside the module can obtain one only through module APIs such as
        // VizMrzComparisonVerifier.verify.
        internal fun forNativeImpl(nativeImpl: NativeVizMrzComparisonResult) =
            VizMrzComparisonResult(nativeImpl)
    }
}
