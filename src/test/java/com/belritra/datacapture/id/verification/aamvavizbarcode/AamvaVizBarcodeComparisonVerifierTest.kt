/*
 * Tests AamvaVizBarcodeComparisonVerifier, which compares a captured ID's VIZ fields with its
 * AAMVA barcode fields, both directly and through IdCaptureModule. The fixture ID differs only in
 * full name, carries field boxes, and has a plain white front image, so a failed check shows as a
 * coloured box drawn on that image. Highlighting is on when the verifier is created with a
 * context. Without one, the checks still run but no image is drawn. Through the module,
 * comparisons are answered only once a context has been deserialized.
 */
package com.belritra.datacapture.id.verification.aamvavizbarcode

import android.graphics.Bitmap
import android.graphics.Color
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.frameworks.core.deserialization.DefaultDeserializationLifecycleObserver
import com.belritra.datacapture.frameworks.core.events.Emitter
import com.belritra.datacapture.frameworks.core.result.FrameworksResult
import com.belritra.datacapture.frameworks.id.IdCaptureModule
import com.belritra.datacapture.frameworks.id.listeners.FrameworksIdCaptureListener
import com.belritra.datacapture.id.capture.IdCapture
import com.belritra.datacapture.id.capture.IdCaptureSettings
import com.belritra.datacapture.id.data.CapturedId
import com.belritra.datacapture.id.verification.aamvavizbarcode.ComparisonCheckResult.FAILED
import com.belritra.datacapture.id.verification.aamvavizbarcode.ComparisonCheckResult.PASSED
import com.belritra.datacapture.id.verification.aamvavizbarcode.ComparisonCheckResult.SKIPPED
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AamvaVizBarcodeComparisonVerifierTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds quadrilateral JSON from an axis-aligned box, with the corners ordered top left, top
     * right, bottom right, bottom left.
     */
    private fun box(left: Int, top: Int, right: Int, bottom: Int) =
        """{"topLeft": {"x": $left, "y": $top}, "topRight": {"x": $right, "y": $top},
            "bottomRight": {"x": $right, "y": $bottom}, "bottomLeft": {"x": $left, "y": $bottom}}"""

    /** A VIZ and barcode whose full names differ; a white 200x120 front image. */
    private fun idJson(): String {
        // Quality 100 on an all-white image keeps the pixels near white, so strong colour found
        // later can only come from highlighting.
        val front = ByteArrayOutputStream().also {
            Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
                .compress(Bitmap.CompressFormat.JPEG, 100, it)
        }.toByteArray()
        // The full name is boxed in rows 30 to 50 and the document number in rows 70 to 90, both
        // from x 20 to 120. The barcode lacks expiry and issue dates, and the VIZ lacks a
        // jurisdiction.
        return """{"vizResult": {"fullName": "JOHN QUINCY PUBLIC", "documentNumber": "D1234562",
              "dateOfBirth": {"day": 31, "month": 1, "year": 1970}, "issuingCountryIso": "USA",
              "fieldLocations": {"ID_FRONT": {"full name": ${box(20, 30, 120, 50)},
                "document number": ${box(20, 70, 120, 90)}}}},
            "aamvaBarcodeResult": {"fullName": "JANE QUINCY PUBLIC", "documentNumber": "D1234562",
              "dateOfBirth": {"day": 31, "month": 1, "year": 1970}, "issuingCountryIso": "USA",
              "issuingJurisdictionIso": "CA"},
            "images": {"ID_FRONT": "${Base64.getEncoder().encodeToString(front)}"}}"""
    }

    @Test
    fun differingFullNameFailsAndIsBoxedOnTheFrontImage() {
        val context = DataCaptureContext(app, "licence-key")
        IdCapture.forDataCaptureContext(context, IdCaptureSettings())
        val result = AamvaVizBarcodeComparisonVerifier.create(context).verify(CapturedId.fromJson(idJson()))

        // One failed check makes the whole result fail.
        assertFalse(result.checksPassed)
        with(result.fullNamesMatch) {
            assertEquals("JOHN QUINCY PUBLIC", vizValue)
            assertEquals("JANE QUINCY PUBLIC", aamvaBarcodeValue)
            assertEquals(FAILED, checkResult)
        }
        assertEquals(PASSED, result.documentNumbersMatch.checkResult)
        assertEquals(PASSED, result.datesOfBirthMatch.checkResult)
        assertEquals(PASSED, result.issuingCountryIsoMatch.checkResult)
        // A check where either side lacks the value is SKIPPED rather than FAILED. Here the VIZ
        // has no jurisdiction, and neither side has expiry or issue dates.
        assertEquals(SKIPPED, result.issuingJurisdictionIsoMatch.checkResult)
        assertEquals(SKIPPED, result.datesOfExpiryMatch.checkResult)
        assertEquals(SKIPPED, result.datesOfIssueMatch.checkResult)
        // The description names only the failed check, not the skipped ones.
        assertEquals("Full names do not match.", result.resultDescription)

        assertTrue(result.mismatchHighlightingEnabled)
        val image = result.frontMismatchImage!!
        // The highlighted image keeps the front image's size.
        assertEquals(200 to 120, image.width to image.height)
        // The failed full name is boxed (its left edge at x = 20); the matching document number is not.
        val boxEdge = image.getPixel(20, 40)
        // The pixel must be strongly red with little green, which plain white or a JPEG artefact
        // would not give.
        assertTrue(Color.red(boxEdge) > 200 && Color.green(boxEdge) < 80)
        // Only the green channel is checked at (20, 80), which the untouched white background
        // there satisfies.
        assertTrue(Color.green(image.getPixel(20, 80)) > 200)

        // Created without a context, the verifier reports highlighting as disabled and gives no
        // front image, though the checks still run.
        val withoutContext = AamvaVizBarcodeComparisonVerifier.create().verify(CapturedId.fromJson(idJson()))
        assertFalse(withoutContext.mismatchHighlightingEnabled)
        assertNull(withoutContext.frontMismatchImage)
    }

    /**
     * Unlike the latch-based Answer in the barcode verifier test, this one cannot wait. The module
     * calls below are therefore expected to answer before they return.
     */
    private class Answer : FrameworksResult {
        var value: Any? = null
        var error: String? = null

        override fun success(result: Any?) {
            value = result
        }

        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            error = errorMessage
        }
    }

    @Test
    fun hostGetsTheComparisonsOnceAContextIsDeserialized() {
        val emitter = object : Emitter {
            override fun emit(eventName: String, payload: Map<String, Any?>) = Unit
        }
        val module = IdCaptureModule(FrameworksIdCaptureListener(emitter)).apply { onCreate(app) }
        try {
            // Before any context is deserialized, the comparison call is answered with this fixed
            // error message.
            val noContext = Answer().also { module.verifyCaptureId(idJson(), it) }
            assertEquals("AamvaVizBarcodeComparisonVerifier verification failed.", noContext.error)

            val context = DataCaptureContext(app, "licence-key")
            IdCapture.forDataCaptureContext(context, IdCaptureSettings())
            // After this dispatch the module answers, and its JSON includes frontMismatchImage, so
            // the deserialized context is the one used for highlighting.
            DefaultDeserializationLifecycleObserver.instance.dispatchDataCaptureContextDeserialized(context)

            // The answer is JSON text in which check results appear as enum names.
            val aamva = JSONObject(Answer().also { module.verifyCaptureId(idJson(), it) }.value as String)
            assertFalse(aamva.getBoolean("checksPassed"))
            assertEquals("FAILED", aamva.getJSONObject("fullNamesMatch").getString("checkResult"))
            assertEquals("JANE QUINCY PUBLIC", aamva.getJSONObject("fullNamesMatch").getString("aamvaBarcodeValue"))
            assertTrue(aamva.has("frontMismatchImage"))
            // The ID has no MRZ, so every VIZ-MRZ check fails.
            val vizMrz = JSONObject(Answer().also { module.vizMrzVerification(idJson(), it) }.value as String)
            assertEquals("Full names do not match: missing in the MRZ.",
                vizMrz.getJSONObject("fullNamesMatch").getString("resultDescription"))
        } finally {
            // Destroying the module in finally keeps a failed assertion from leaving it alive for
            // later tests.
            module.onDestroy()
        }
    }
}
