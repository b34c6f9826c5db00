/*
 * Tests FrontOnlyRecognizer against a planted BlinkIdSingleSideRecognizer result. A Valid result
 * becomes a Success carrying the VIZ data, the document type, the passed quad and the requested
 * images, and it ends the scan. An unfinished result becomes an IdLocalized that carries the quad
 * and asks for a soft reset; a later call without a quad gives None.
 */
package com.belritra.datacapture.id.internal.module

import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.id.data.DocumentType
import com.belritra.datacapture.id.data.IdImageType
import com.belritra.datacapture.id.data.SupportedSides
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings
import com.microblink.blinkid.entities.recognizers.Recognizer.Result.State
import com.microblink.blinkid.entities.recognizers.blinkid.generic.AlphabetType
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdSingleSideRecognizer
import com.microblink.blinkid.entities.recognizers.blinkid.generic.ProcessingStatus
import com.microblink.blinkid.entities.recognizers.blinkid.generic.StringResult
import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.Type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FrontOnlyRecognizerTest {

    private val settings = NativeIdCaptureSettings.create().apply {
        // Only the face image is requested, so the full document image that the result also holds
        // must be left out.
        setShouldPassImageTypeToResult(IdImageType.FACE, true)
    }
    private val recognizer = FrontOnlyRecognizer(settings, false)
    private val blinkId = recognizer.getRecognizerBundle().recognizers.single() as BlinkIdSingleSideRecognizer
    private val quad = Quadrilateral(Point(0f, 0f), Point(9f, 0f), Point(9f, 5f), Point(0f, 5f))

    @Test
    fun validResultIsCapturedAndCompletesTheScan() {
        blinkId.result = BlinkIdSingleSideRecognizer.Result().apply {
            resultState = State.Valid
            vizResult.documentNumber = StringResult(StringResult.Reading(AlphabetType.Latin, "X123"))
            // The engine's Passport class type must map to DocumentType.PASSPORT.
            classInfo.type = Type.Passport
            encodedFaceImage = byteArrayOf(1)
            encodedFullDocumentImage = byteArrayOf(2)
        }

        val id = (recognizer.processResult(quad) as RecognitionResult.Success).capturedId

        assertEquals("X123", id.vizResult.documentNumber)
        assertEquals(DocumentType.PASSPORT, id.vizResult.documentType)
        assertEquals(SupportedSides.FRONT_ONLY, id.vizResult.capturedSides)
        assertEquals(quad, id.location)
        // Only the images the settings ask for are passed on.
        assertEquals(setOf(IdImageType.FACE), id.nameImageMap.keys)
        assertTrue(recognizer.isScanningCompleted)
        assertFalse(recognizer.isBackScanNeeded)
    }

    @Test
    fun unfinishedResultGivesALocalizationOnlyWithAQuad() {
        // Uncertain means nothing usable was read, so no capture is expected, only a localization.
        blinkId.result = BlinkIdSingleSideRecognizer.Result().apply {
            resultState = State.Uncertain
            processingStatus = ProcessingStatus.ScanningWrongSide
        }

        val localized = recognizer.processResult(quad) as RecognitionResult.IdLocalized

        assertEquals(quad, localized.localizedId.location)
        assertTrue(localized.isScanningWrongSide)
        // After an unfinished result the recognizer asks for a soft reset, and the scan stays
        // incomplete.
        assertTrue(recognizer.requestSoftReset)
        assertFalse(recognizer.isScanningCompleted)
        // With the same unfinished result but no quad, the outcome is the shared None object
        // rather than a localization.
        assertSame(RecognitionResult.None, recognizer.processResult(null))
    }
}
