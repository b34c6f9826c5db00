package com.belritra.datacapture.id.verification.aamvavizbarcode

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.belritra.datacapture.core.internal.sdk.annotations.Mockable
import com.belritra.datacapture.id.data.DateResult
import com.belritra.datacapture.id.data.IdImageType
import com.belritra.datacapture.id.internal.module.verification.aamvavizbarcode.DateComparisonCheck
import com.belritra.datacapture.id.internal.module.verification.aamvavizbarcode.NativeAamvaVizBarcodeComparisonResult
import com.belritra.datacapture.id.internal.module.verification.aamvavizbarcode.StringComparisonCheck

/**
 * Objects of this class represent the result of a single AAMVA VIZ Barcode comparison check.
 *
 * It indicates whether all checks passed or why the verification failed.
 */
@Mockable
class AamvaVizBarcodeComparisonResult private constructor(
    private val nativeImpl: NativeAamvaVizBarcodeComparisonResult
) {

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
     * The result of the comparison of the issuing country ISO value.
     */
    val issuingCountryIsoMatch: ComparisonCheck<String>
        get() = StringComparisonCheck.forNativeImpl(nativeImpl.issuingCountryIsoMatch)

    /**
     * The result of the comparison of the issuing jurisdiction ISO value.
     */
    val issuingJurisdictionIsoMatch: ComparisonCheck<String>
        get() = StringComparisonCheck.forNativeImpl(nativeImpl.issuingJurisdictionIsoMatch)

    /**
     * The result of the comparison of the document number.
     */
    val documentNumbersMatch: ComparisonCheck<String>
        get() = StringComparisonCheck.forNativeImpl(nativeImpl.documentNumbersMatch)

    /**
     * The result of the comparison of the full name.
     */
    val fullNamesMatch: ComparisonCheck<String>
        get() = StringComparisonCheck.forNativeImpl(nativeImpl.fullNamesMatch)

    /**
     * The result of the comparison of the date of birth.
     */
    val datesOfBirthMatch: ComparisonCheck<DateResult?>
        get() = DateComparisonCheck.forNativeImpl(nativeImpl.birthDatesMatch)

    /**
     * The result of the comparison of the date of expiry.
     */
    val datesOfExpiryMatch: ComparisonCheck<DateResult?>
        get() = DateComparisonCheck.forNativeImpl(nativeImpl.expiryDatesMatch)

    /**
     * The result of the comparison of the date of issue.
     */
    val datesOfIssueMatch: ComparisonCheck<DateResult?>
        get() = DateComparisonCheck.forNativeImpl(nativeImpl.issueDatesMatch)

    /**
     * The image used for mismatch highlighting.
     *
     * This is the front side of the VIZ.
     *
     * The detected image of a document contains a highlight box around the fields that are different
     * between card and the scanned documents. If no mismatch image is available, it evaluates
     * to null.
     */
    val frontMismatchImage: Bitmap? by lazy {
        // The image is fetched from the native result and decoded only on first access. After
        // that, the same Bitmap is returned for the life of this result object. When the native
        // side returns null, decoding is skipped and the property stays null.
        nativeImpl.getMismatchImage(IdImageType.ID_FRONT)?.let {
            // BitmapFactory.decodeByteArray returns null when the bytes cannot be decoded as an
            // image. So image data that is present but unreadable also yields a null property.
            BitmapFactory.decodeByteArray(it, 0, it.size)
        }
    }

    /**
     * Whether highlighting is enabled for the result of the comparison between the Captured ID
     * and the scanned Captured ID.
     */
    val mismatchHighlightingEnabled: Boolean
        get() = nativeImpl.mismatchHighlightingEnabled

    /**
     * Returns the JSON representation of the [AamvaVizBarcodeComparisonResult].
     */
    fun toJson(): String = nativeImpl.toJson()

    /**
     * Every property except frontMismatchImage reads the native object on each access. Each check
     * getter builds a new wrapper through forNativeImpl on every read, and nothing is cached on
     * this side.
     */
    companion object {

        // The constructor is private, so this internal factory is the only way to create a result,
        // and every instance wraps a native comparison result.
        internal fun forNativeImpl(nativeImpl: NativeAamvaVizBarcodeComparisonResult) =
            AamvaVizBarcodeComparisonResult(nativeImpl)
    }
}
