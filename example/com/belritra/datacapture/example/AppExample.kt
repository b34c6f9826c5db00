/*
 * Runs under Robolectric with native graphics, so BitmapFactory decodes a real image file on the
 * JVM. It builds a DataCaptureContext and an IdCapture whose settings accept two VIZ document
 * kinds on both sides, and attaches a listener that prints every callback. It prints the
 * recommended camera settings and the feedback JSON, then hands one decoded bitmap to
 * context.processFrame. Apart from that frame, it loads a CapturedId from JSON, prints its VIZ
 * fields and driving licence categories, and runs both comparison verifiers on it. check and text
 * print the field checks of both verifiers in one format.
 */
package com.belritra.datacapture.example

import android.graphics.BitmapFactory
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.common.feedback.Feedback
import com.belritra.datacapture.core.common.feedback.Vibration
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.id.capture.IdCapture
import com.belritra.datacapture.id.capture.IdCaptureException
import com.belritra.datacapture.id.capture.IdCaptureFeedback
import com.belritra.datacapture.id.capture.IdCaptureListener
import com.belritra.datacapture.id.capture.IdCaptureSession
import com.belritra.datacapture.id.capture.IdCaptureSettings
import com.belritra.datacapture.id.data.CapturedId
import com.belritra.datacapture.id.data.DateResult
import com.belritra.datacapture.id.data.IdDocumentType
import com.belritra.datacapture.id.data.IdImageType
import com.belritra.datacapture.id.data.SupportedSides
import com.belritra.datacapture.id.verification.aamvavizbarcode.AamvaVizBarcodeComparisonVerifier
import com.belritra.datacapture.id.verification.vizmrz.VizMrzComparisonVerifier
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * An app's use of the library: an IdCapture is handed the picture that the property "image" names,
 * then both comparison verifiers check the captured ID in the JSON file that "capturedId" names.
 * BlinkID refuses the placeholder licence key, so the frame ends in onErrorEncountered.
 *
 *     mvn -q test -Dtest=AppExample -Dimage=example/id-front.png -DcapturedId=example/captured-id.json
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppExample {

    @Test
    fun run() {
        // The constructor also stores the application as the process-wide context that
        // Feedback.emit later reads.
        val context = DataCaptureContext(RuntimeEnvironment.getApplication(), "YOUR-LICENSE-KEY")
        val settings = IdCaptureSettings().apply {
            supportedDocuments = setOf(IdDocumentType.DL_VIZ, IdDocumentType.ID_CARD_VIZ)
            supportedSides = SupportedSides.FRONT_AND_BACK
            setShouldPassImageTypeToResult(IdImageType.ID_FRONT, true)
        }
        val idCapture = IdCapture.forDataCaptureContext(context, settings)
        idCapture.addListener(object : IdCaptureListener {
            // Each callback is an expression body that returns println's Unit. The null-safe reads
            // print null when the session has no new ID or that ID has no VIZ result.
            override fun onIdCaptured(mode: IdCapture, session: IdCaptureSession, data: FrameData) =
                println("  onIdCaptured: ${session.newlyCapturedId?.vizResult?.fullName}")
            override fun onIdLocalized(mode: IdCapture, session: IdCaptureSession, data: FrameData) =
                println("  onIdLocalized")
            override fun onIdRejected(mode: IdCapture, session: IdCaptureSession, data: FrameData) =
                println("  onIdRejected: ${session.newlyRejectedId?.rejectionReason}")
            override fun onIdCaptureTimedOut(mode: IdCapture, session: IdCaptureSession, data: FrameData) =
                println("  onIdCaptureTimedOut")
            // The safe cast leaves kind null for errors that are not an IdCaptureException, so
            // their message still prints.
            @Deprecated("This method is no longer executed by the listener")
            override fun onErrorEncountered(mode: IdCapture, error: Throwable, session: IdCaptureSession, data: FrameData) =
                println("  onErrorEncountered: ${(error as? IdCaptureException)?.kind}: ${error.message}")
        })

        // with makes the recommended settings the receiver, so preferredResolution,
        // focusGestureStrategy and getProperty are all read from that one object.
        with(IdCapture.createRecommendedCameraSettings()) {
            println("Recommended camera: $preferredResolution, focus $focusGestureStrategy, noise reduction " +
                "${getProperty("noiseReductionMode")}, frame rate range ${getProperty("preferredFrameRateRange")}")
        }

        // Captures vibrate and play a sound. Rejections pass a null vibration, which Feedback.emit
        // skips, so they only play a sound.
        idCapture.feedback = IdCaptureFeedback().apply {
            idCaptured = Feedback(Vibration.defaultVibration(), IdCaptureFeedback.defaultSuccessSound())
            idRejected = Feedback(null, IdCaptureFeedback.defaultFailureSound())
        }
        // toJson writes any vibration as type default, and writes a sound, by its resource id,
        // only when it is a ResourceSound.
        println("Feedback: ${idCapture.feedback.toJson()}")

        // decodeFile returns null for a missing or undecodable file, so the property must name a
        // readable image or the next line throws.
        val bitmap = BitmapFactory.decodeFile(System.getProperty("image"))
        println("Frame ${bitmap.width}x${bitmap.height}:")
        // The context calls processFrame on each enabled mode core on this thread and returns
        // after the last one.
        context.processFrame(FrameData.fromBitmap(bitmap))

        // The ID is read from the file, not taken from the frame above, so the verifiers run
        // whatever that frame produced.
        val id = CapturedId.fromJson(File(System.getProperty("capturedId")).readText())
        // !! throws when the JSON holds no VIZ result, which every print below needs.
        val viz = id.vizResult!!
        println("Captured ID: ${viz.fullName} (${viz.firstName} / ${viz.lastName}), sides ${viz.capturedSides}, " +
            "issued in ${viz.issuingJurisdiction} (${viz.issuingJurisdictionIso})")
        viz.drivingLicenseDetails?.let { details ->
            println("  restrictions ${details.restrictions}, endorsements ${details.endorsements}")
            details.drivingLicenseCategories.forEach {
                println("  category ${it.code}: issued ${it.dateOfIssue.text()}, expires ${it.dateOfExpiry.text()}")
            }
        }

        val vizMrz = VizMrzComparisonVerifier.create(context).verify(id)
        println("VIZ-MRZ: checksPassed ${vizMrz.checksPassed}, '${vizMrz.resultDescription}'")
        with(vizMrz) {
            listOf(fullNamesMatch, documentNumbersMatch, datesOfBirthMatch, datesOfExpiryMatch, issuingCountryIsoMatch)
                .forEach { check(it.vizValue, it.mrzValue, it.checkResult, it.resultDescription) }
        }
        val aamva = AamvaVizBarcodeComparisonVerifier.create(context).verify(id)
        println("VIZ-AAMVA barcode: checksPassed ${aamva.checksPassed}, '${aamva.resultDescription}'")
        with(aamva) {
            // The barcode check adds dates of issue and issuing jurisdiction to the MRZ set, and
            // it names its second value aamvaBarcodeValue.
            listOf(fullNamesMatch, documentNumbersMatch, datesOfBirthMatch, datesOfExpiryMatch, datesOfIssueMatch,
                issuingCountryIsoMatch, issuingJurisdictionIsoMatch)
                .forEach { check(it.vizValue, it.aamvaBarcodeValue, it.checkResult, it.resultDescription) }
        }
        println("  frontMismatchImage: ${aamva.frontMismatchImage?.let { "${it.width}x${it.height}" } ?: "none"}")
    }

    /**
     * result is typed Any so that the result types of both verifiers fit one helper.
     */
    private fun check(viz: Any?, other: Any?, result: Any, description: String?) =
        println("  ${viz.text()} / ${other.text()}: $result (${description})")

    /**
     * A DateResult prints as year-MM-DD with month and day zero-padded, so month 3 and day 7 show
     * as 03 and 07. Anything else, null included, goes through toString.
     */
    private fun Any?.text(): String =
        if (this is DateResult) "$year-${"%02d".format(month)}-${"%02d".format(day)}" else toString()
}
