/*
 * Drives FrontAndBackRecognizer by planting hand-made BlinkIdMultiSideRecognizer results in its
 * only recognizer and calling processResult, which turns the planted result into a Success or an
 * IdLocalized outcome. The first test walks the recognizer's state through a two-sided capture:
 * front, wrong side, back, then the next document. It reads that state through isBackScanNeeded
 * and isScanningCompleted. The second test checks how the VIZ fields of the two sides are merged
 * into one result.
 */
package com.belritra.datacapture.id.internal.module

import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.id.data.IdImageType
import com.belritra.datacapture.id.data.SupportedSides
import com.belritra.datacapture.id.internal.module.data.NativeVizResultImpl
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings
import com.microblink.blinkid.entities.recognizers.Recognizer.Result.State
import com.microblink.blinkid.entities.recognizers.blinkid.generic.AlphabetType
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdMultiSideRecognizer
import com.microblink.blinkid.entities.recognizers.blinkid.generic.DriverLicenseDetailedInfo
import com.microblink.blinkid.entities.recognizers.blinkid.generic.ProcessingStatus
import com.microblink.blinkid.entities.recognizers.blinkid.generic.Side
import com.microblink.blinkid.entities.recognizers.blinkid.generic.StringResult
import com.microblink.blinkid.entities.recognizers.blinkid.generic.StringResult.Reading
import com.microblink.blinkid.geometry.Rectangle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FrontAndBackRecognizerTest {

    private val recognizer = FrontAndBackRecognizer(NativeIdCaptureSettings.create(), false)
    /**
     * The bundle must hold exactly one recognizer; the helpers below overwrite its result.
     */
    private val blinkId = recognizer.getRecognizerBundle().recognizers.single() as BlinkIdMultiSideRecognizer
    private val quad = Quadrilateral(Point(0f, 0f), Point(9f, 0f), Point(9f, 5f), Point(0f, 5f))

    /**
     * Builds a result in the given state, with the first side done and a Latin document number,
     * and installs it as the recognizer's current result. Returning it lets a test change more
     * fields before processResult reads them.
     */
    private fun result(state: State) = BlinkIdMultiSideRecognizer.Result().apply {
        resultState = state
        isScanningFirstSideDone = true
        frontVizResult.documentNumber = StringResult(Reading(AlphabetType.Latin, "X123"))
    }.also { blinkId.result = it }

    /**
     * This throws a ClassCastException when the outcome is not a Success, so every call also
     * asserts success.
     */
    private fun capturedSides() =
        (recognizer.processResult(quad) as RecognitionResult.Success).capturedId.vizResult.capturedSides

    @Test
    fun twoSidedDocumentGivesFrontThenFrontAndBackThenTheNextStartsAtTheFront() {
        // StageValid means one side is done, so the recognizer reports a front-only capture and
        // waits for the back.
        result(State.StageValid)
        assertEquals(SupportedSides.FRONT_ONLY, capturedSides())
        assertTrue(recognizer.isBackScanNeeded)
        assertFalse(recognizer.isScanningCompleted)

        // The front is shown again while the back is awaited.
        result(State.StageValid).processingStatus = ProcessingStatus.ScanningWrongSide
        val localized = recognizer.processResult(quad) as RecognitionResult.IdLocalized
        assertTrue(localized.isScanningWrongSide)

        // Valid completes the document: both sides are reported and no back scan is pending any
        // more.
        result(State.Valid)
        assertEquals(SupportedSides.FRONT_AND_BACK, capturedSides())
        assertTrue(recognizer.isScanningCompleted)
        assertFalse(recognizer.isBackScanNeeded)

        // After the engine's soft reset, the next document's front is a new front capture.
        result(State.StageValid)
        assertEquals(SupportedSides.FRONT_ONLY, capturedSides())
        assertFalse(recognizer.isScanningCompleted)
    }

    @Test
    fun vizResultPrefersLatinValuesOfEitherSide() {
        result(State.Valid).apply {
            // The front holds a Cyrillic first name and the back a Latin one with a box on the
            // back side; the Latin value must win.
            frontVizResult.firstName = StringResult(Reading(AlphabetType.Cyrillic, "ИВАН"))
            backVizResult.firstName = StringResult(
                Reading(AlphabetType.Latin, "IVAN", Rectangle(1f, 2f, 3f, 4f), Side.Back)
            )
            // Both addresses are Cyrillic and the front one is expected, so without a Latin
            // reading the front side comes first.
            frontVizResult.address = StringResult(Reading(AlphabetType.Cyrillic, "МОСКВА"))
            backVizResult.address = StringResult(Reading(AlphabetType.Cyrillic, "ТВЕРЬ"))
            driverLicenseDetailedInfo = DriverLicenseDetailedInfo(
                restrictions = StringResult(Reading(AlphabetType.Latin, "R")),
                endorsements = StringResult(Reading(AlphabetType.Latin, "E")),
                vehicleClass = StringResult(Reading(AlphabetType.Latin, "B"))
            )
        }

        // No quad is passed here, yet a Success is still expected.
        val viz = (recognizer.processResult(null) as RecognitionResult.Success).capturedId.vizResult

        assertEquals("IVAN", viz.firstName)
        assertEquals("МОСКВА", viz.address)
        assertEquals("X123", viz.documentNumber)
        // The reading's Rectangle(1, 2, 3, 4) becomes corners from (1, 2) to (4, 6), so the last
        // two values act as width and height added to x and y. The box is stored under the back
        // image because the reading's side is Back.
        assertEquals(
            Quadrilateral(Point(1f, 2f), Point(4f, 2f), Point(4f, 6f), Point(1f, 6f)),
            (viz as NativeVizResultImpl).getFieldLocation("first name", IdImageType.ID_BACK)
        )
        val details = viz.drivingLicenseDetails
        assertEquals("R", details.restrictions)
        assertEquals("E", details.endorsements)
        // The vehicle class "B" becomes the single category code.
        assertEquals(listOf("B"), details.drivingLicenseCategories.map { it.code })
    }
}
