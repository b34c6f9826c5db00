/*
 * Bridges the BlinkId recognizer to the SDK's native result types. The two RecognizerRunner
 * extensions turn listener callbacks into a BlinkIdResult through await. The Result extensions
 * then build a NativeCapturedId whose NativeVizResult is filled by createVizResult, which merges
 * the per-side VizResults field by field, front before back. Dates, driving-license details, Real
 * ID status and issuing-country data are mapped alongside, and for multi-side results each field
 * location is added as a quadrilateral tagged with its side.
 */
package com.belritra.datacapture.id.internal.module

import android.graphics.Bitmap
import com.microblink.blinkid.directApi.RecognizerRunner
import com.microblink.blinkid.entities.recognizers.Recognizer
import com.microblink.blinkid.entities.recognizers.blinkid.generic.AlphabetType
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdMultiSideRecognizer
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdSingleSideRecognizer
import com.microblink.blinkid.entities.recognizers.blinkid.generic.DateResult
import com.microblink.blinkid.entities.recognizers.blinkid.generic.DriverLicenseDetailedInfo
import com.microblink.blinkid.entities.recognizers.blinkid.generic.Side
import com.microblink.blinkid.entities.recognizers.blinkid.generic.StringResult
import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.ClassInfo
import com.microblink.blinkid.entities.recognizers.blinkid.generic.imageanalysis.ImageAnalysisResult
import com.microblink.blinkid.entities.recognizers.blinkid.generic.viz.VizResult
import com.microblink.blinkid.geometry.Rectangle
import com.microblink.blinkid.hardware.orientation.Orientation
import com.microblink.blinkid.image.InputImage
import com.microblink.blinkid.recognition.RecognitionSuccessType
import com.microblink.blinkid.view.recognition.ScanResultListener
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.internal.module.common.date.NativeDate
import com.belritra.datacapture.core.internal.sdk.await
import com.belritra.datacapture.id.data.IdImageType
import com.belritra.datacapture.id.data.SupportedSides
import com.belritra.datacapture.id.internal.module.data.NativeCapturedId
import com.belritra.datacapture.id.internal.module.data.NativeDrivingLicenseDetails
import com.belritra.datacapture.id.internal.module.data.NativeVizResult

/**
 * Runs recognition on a single bitmap; whichever listener callback fires is wrapped as Success or
 * Failure and handed to action, which is how await produces the returned BlinkIdResult.
 */
internal fun RecognizerRunner.recognizeBitmap(
    bitmap: Bitmap,
    orientation: Orientation
): BlinkIdResult = await { action ->
    recognizeBitmap(
        bitmap,
        orientation,
        object : ScanResultListener {

            // The success type is passed through unchanged, so callers decide what each
            // RecognitionSuccessType means.
            override fun onScanningDone(type: RecognitionSuccessType) {
                action(BlinkIdResult.Success(type))
            }

            // An unrecoverable error is not thrown here; it is returned as a Failure so callers
            // handle both outcomes through the same result type.
            override fun onUnrecoverableError(error: Throwable) {
                action(BlinkIdResult.Failure(error))
            }
        }
    )
}

/**
 * Video-frame counterpart of recognizeBitmap: the image goes through recognizeVideoImage and the
 * callbacks are mapped the same way.
 */
internal fun RecognizerRunner.recognizeImage(
    image: InputImage
): BlinkIdResult = await { action ->
    // Recognition is only started when the runner is ready; otherwise the frame fails at once.
    if (currentState == RecognizerRunner.State.READY) {
        recognizeVideoImage(
            image,
            object : ScanResultListener {

                override fun onScanningDone(type: RecognitionSuccessType) {
                    action(BlinkIdResult.Success(type))
                }

                override fun onUnrecoverableError(error: Throwable) {
                    action(BlinkIdResult.Failure(error))
                }
            }
        )
    } else {
        // The Failure is delivered directly inside the await block, so no listener is registered
        // for this frame.
        action(BlinkIdResult.Failure(IllegalStateException("The recognizer runner is not ready.")))
    }
}

/**
 * Wraps the single-side VIZ data in a new NativeCapturedId; no other field of the captured id is
 * set here.
 */
internal fun BlinkIdSingleSideRecognizer.Result.toNativeCapturedId(): NativeCapturedId {
    return NativeCapturedId.create().also { capturedIdResult ->
        capturedIdResult.setVizResult(toNativeVizResult())
    }
}

/**
 * Only one side is merged, so every field comes from vizResult; the result is then marked as
 * front-only with no back-side capture.
 */
internal fun BlinkIdSingleSideRecognizer.Result.toNativeVizResult(): NativeVizResult {
    return createVizResult(
        sequenceOf(vizResult),
        classInfo,
        driverLicenseDetailedInfo,
        imageAnalysisResult
    ).also {
        it.setCapturedSides(SupportedSides.FRONT_ONLY)
        it.setIsBackSideCaptureSupported(false)
    }
}

/**
 * Same wrapping as the single-side variant, but the VIZ data is merged from both sides.
 */
internal fun BlinkIdMultiSideRecognizer.Result.toNativeCapturedId(): NativeCapturedId {
    return NativeCapturedId.create().also { capturedIdResult ->
        capturedIdResult.setVizResult(toNativeVizResult())
    }
}

/**
 * Front is listed before back, so for any field filled on both sides the front value is used;
 * image analysis, and with it Real ID status, comes from the front side only.
 */
internal fun BlinkIdMultiSideRecognizer.Result.toNativeVizResult(): NativeVizResult {
    return createVizResult(
        sequenceOf(frontVizResult, backVizResult),
        classInfo,
        driverLicenseDetailedInfo,
        frontImageAnalysisResult
    )
        .also {
            // Capture-side flags and locations are set here because createVizResult does not touch
            // them.
            it.setIsBackSideCaptureSupported(isBackSideCaptureSupported())
            // Locations are added from both sides; each one is tagged by the side its StringResult
            // reports, not by which VizResult it was read from.
            it.addLocations(frontVizResult)
            it.addLocations(backVizResult)
        }
}

/**
 * Builds one NativeVizResult from an ordered sequence of sides: text fields use
 * firstLatinOrNonEmpty, dates take the first side with a parsed date, and document type, country
 * and jurisdiction come from classInfo.
 */
private fun createVizResult(
    sides: Sequence<VizResult>,
    classInfo: ClassInfo,
    driverLicenseDetailedInfo: DriverLicenseDetailedInfo,
    imageAnalysisResult: ImageAnalysisResult?
): NativeVizResult = NativeVizResult.create().also {
    it.setFirstName(sides.firstLatinOrNonEmpty { vizResult -> vizResult.firstName })
    it.setLastName(sides.firstLatinOrNonEmpty { vizResult -> vizResult.lastName })
    it.setFullName(sides.firstLatinOrNonEmpty { vizResult -> vizResult.fullName })
    it.setAdditionalNameInformation(
        sides.firstLatinOrNonEmpty { vizResult ->
            vizResult.additionalNameInformation
        }
    )
    // A side whose dateOfBirth exists but has no parsed date is skipped, so a parsed date on a
    // later side is still used.
    it.setDateOfBirth(
        sides.firstOrNull { vizResult -> vizResult.dateOfBirth?.date != null }
            ?.dateOfBirth
            .maybeToNativeDate()
    )
    it.setSex(sides.firstLatinOrNonEmpty { vizResult -> vizResult.sex })
    it.setNationality(sides.firstLatinOrNonEmpty { vizResult -> vizResult.nationality })
    it.setAddress(sides.firstLatinOrNonEmpty { vizResult -> vizResult.address })
    it.setDocumentNumber(sides.firstLatinOrNonEmpty { vizResult -> vizResult.documentNumber })
    // Unlike birth and issue dates, expiry falls back to driving-license vehicle data.
    it.setDateOfExpiry(
        dateOfExpiryFromVizOrVehicleData(sides, driverLicenseDetailedInfo)
    )
    it.setDateOfIssue(
        sides.firstOrNull { vizResult -> vizResult.dateOfIssue?.date != null }
            ?.dateOfIssue
            .maybeToNativeDate()
    )
    it.setAdditionalAddressInformation(
        sides.firstLatinOrNonEmpty { vizResult ->
            vizResult.additionalAddressInformation
        }
    )
    it.setPlaceOfBirth(sides.firstLatinOrNonEmpty { vizResult -> vizResult.placeOfBirth })
    it.setRace(sides.firstLatinOrNonEmpty { vizResult -> vizResult.race })
    it.setReligion(sides.firstLatinOrNonEmpty { vizResult -> vizResult.religion })
    it.setProfession(sides.firstLatinOrNonEmpty { vizResult -> vizResult.profession })
    it.setMaritalStatus(sides.firstLatinOrNonEmpty { vizResult -> vizResult.maritalStatus })
    it.setResidentialStatus(
        sides.firstLatinOrNonEmpty { vizResult -> vizResult.residentialStatus }
    )
    it.setEmployer(sides.firstLatinOrNonEmpty { vizResult -> vizResult.employer })
    it.setPersonalIdNumber(
        sides.firstLatinOrNonEmpty { vizResult -> vizResult.personalIdNumber }
    )
    it.setDocumentAdditionalNumber(
        sides.firstLatinOrNonEmpty { vizResult ->
            vizResult.documentAdditionalNumber
        }
    )
    it.setIssuingAuthority(sides.firstLatinOrNonEmpty { vizResult -> vizResult.issuingAuthority })
    it.setBloodType(sides.firstLatinOrNonEmpty { vizResult -> vizResult.bloodType })
    it.setSponsor(sides.firstLatinOrNonEmpty { vizResult -> vizResult.sponsor })
    it.setMothersName(sides.firstLatinOrNonEmpty { vizResult -> vizResult.mothersName })
    it.setFathersName(sides.firstLatinOrNonEmpty { vizResult -> vizResult.fathersName })
    it.setDocumentType(classInfo.type.toSdcDocumentType())
    it.setIssuingCountry(classInfo.countryName)
    it.setIssuingCountryIso(classInfo.isoAlpha3CountryCode)
    it.setIssuingJurisdiction(classInfo.region.toHumanReadableString())
    // Real ID status is left unset when no image analysis result is given.
    imageAnalysisResult?.let { result ->
        it.setUsRealIdStatus(result.realIdDetectionStatus.toSdcUsRealIdStatus())
    }
    // Driving-license details are set only when at least one of vehicle class, restrictions or
    // endorsements is non-empty.
    createDrivingLicenseDetails(driverLicenseDetailedInfo)
        ?.let(it::setDrivingLicenseDetails)
}

private fun createDrivingLicenseDetails(
    driverLicenseDetailedInfo: DriverLicenseDetailedInfo
): NativeDrivingLicenseDetails? {
    // Missing values become empty strings so the check below treats null and empty the same way.
    val vehicleClass = driverLicenseDetailedInfo.vehicleClass?.value() ?: ""
    val restrictions = driverLicenseDetailedInfo.restrictions?.value() ?: ""
    val endorsements = driverLicenseDetailedInfo.endorsements?.value() ?: ""

    return if (vehicleClass.isNotEmpty() || restrictions.isNotEmpty() || endorsements.isNotEmpty())
        // The argument order is restrictions, endorsements, vehicleClass, which differs from the
        // order the values are read above.
        NativeDrivingLicenseDetails.createWithBlinkIdData(restrictions, endorsements, vehicleClass)
    else null
}

private fun BlinkIdMultiSideRecognizer.Result.isBackSideCaptureSupported(): Boolean {
    // && binds tighter than ||, so this is (StageValid and first side done) or a non-empty back
    // VIZ result; either alone makes back-side capture supported.
    return (resultState == Recognizer.Result.State.StageValid) && isScanningFirstSideDone ||
        !backVizResult.isEmpty
}

/**
 * Returns null both for a null DateResult and for one whose date is null; otherwise copies day,
 * month and year.
 */
private fun DateResult?.maybeToNativeDate(): NativeDate? {
    return this?.date?.let {
        NativeDate.create(it.day, it.month, it.year)
    }
}

/**
 * Corners run upper-left, upper-right, lower-right, lower-left, the same order as the BlinkId
 * quadrilateral conversion; x=10, y=20, width=30, height=40 gives (10,20), (40,20), (40,60),
 * (10,60).
 */
internal fun Rectangle.toQuadrilateral(): Quadrilateral {
    return Quadrilateral(
        Point(x, y),
        Point(x + width, y),
        Point(x + width, y + height),
        Point(x, y + height)
    )
}

internal fun com.microblink.blinkid.geometry.Quadrilateral.toQuadrilateral(): Quadrilateral {
    return Quadrilateral(
        upperLeft.toPoint(),
        upperRight.toPoint(),
        lowerRight.toPoint(),
        lowerLeft.toPoint()
    )
}

private fun com.microblink.blinkid.geometry.Point.toPoint() =
    Point(x, y)

/**
 * If `dateOfExpiry` is null and the document is a driving license, the date of expiry might be
 * present in the vehicle data.
 *
 * The vehicle data is only used when it holds exactly one entry.
 */
private fun dateOfExpiryFromVizOrVehicleData(
    vizResults: Sequence<VizResult>,
    driverLicenseDetailedInfo: DriverLicenseDetailedInfo
): NativeDate? {
    // Sides are checked in order first; singleOrNull yields null for zero or several vehicle
    // classes, and the chosen entry's expiryDate may itself be null.
    val dateOfExpiry =
        vizResults.firstOrNull { vizResult -> vizResult.dateOfExpiry?.date != null }
            ?.dateOfExpiry
            ?: driverLicenseDetailedInfo.vehicleClassesInfo.singleOrNull()?.expiryDate
    return dateOfExpiry.maybeToNativeDate()
}

/**
 * Makes two passes, first the Latin value of each side in order, then the default value of each
 * side, and returns the first non-blank one or an empty string. If the front has no Latin name and
 * the back has Latin "ANNA", "ANNA" wins over the front's default value. The sequences are lazy,
 * so later values are read only while earlier ones are blank.
 */
private fun Sequence<VizResult>.firstLatinOrNonEmpty(
    field: (VizResult) -> StringResult?
): String {
    return sequenceOf(
        map { vizResult -> field(vizResult)?.value(AlphabetType.Latin) },
        map { vizResult -> field(vizResult)?.value() }
    ).flatten().firstOrNull { !it.isNullOrBlank() }.orEmpty()
}

/**
 * Records locations for seven fields under fixed string keys; the three dates use the StringResult
 * of their original date string.
 */
internal fun NativeVizResult.addLocations(blinkIdVizResult: VizResult) {
    addLocation(blinkIdVizResult.documentNumber, "document number")
    addLocation(blinkIdVizResult.firstName, "first name")
    addLocation(blinkIdVizResult.lastName, "last name")
    addLocation(blinkIdVizResult.fullName, "full name")
    addLocation(blinkIdVizResult.dateOfBirth?.originalDateString, "date of birth")
    addLocation(blinkIdVizResult.dateOfExpiry?.originalDateString, "date of expiry")
    addLocation(blinkIdVizResult.dateOfIssue?.originalDateString, "date of issue")
}

/**
 * Does nothing when the result is null or has no Latin location; otherwise the location is
 * converted to a quadrilateral and stored under key.
 */
internal fun NativeVizResult.addLocation(stringResult: StringResult?, key: String) {
    stringResult?.let {
        it.location(AlphabetType.Latin)?.let { location ->
            val side = it.side(AlphabetType.Latin)!!
            // Any side other than Side.Front is recorded as ID_BACK.
            setFieldLocation(
                key,
                location.toQuadrilateral(),
                if (side == Side.Front) IdImageType.ID_FRONT else IdImageType.ID_BACK
            )
        }
    }
}
