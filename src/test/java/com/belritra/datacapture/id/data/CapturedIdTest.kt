/*
 * Tests how CapturedId reads and writes JSON. One test parses a fixed document and reads it back
 * through the public result wrappers. It checks the defaults given for absent fields, and that two
 * parses of the same text are equal. Another builds native results by hand, wraps them with
 * forNativeImpl, and requires toJson followed by fromJson to keep every native detail, including
 * field locations and images. A third feeds malformed texts and expects each one to be refused.
 */
package com.belritra.datacapture.id.data

import android.graphics.Bitmap
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.internal.module.common.date.NativeDate
import com.belritra.datacapture.id.internal.module.data.NativeAamvaBarcodeResult
import com.belritra.datacapture.id.internal.module.data.NativeCapturedId
import com.belritra.datacapture.id.internal.module.data.NativeDrivingLicenseDetails
import com.belritra.datacapture.id.internal.module.data.NativeMrzResult
import com.belritra.datacapture.id.internal.module.data.NativeVizResult
import com.belritra.datacapture.id.internal.module.data.NativeVizResultImpl
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.time.Instant
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class CapturedIdTest {

    /**
     * Holds three results at once. A result key that is absent, such as the Colombian barcode
     * result, should read back as null, while keys left out inside a present result get defaults.
     */
    private val json = """
        {"vizResult": {"fullName": "ANNA MARIA KOWALSKA", "documentType": "DRIVING_LICENSE",
          "capturedSides": "FRONT_AND_BACK", "isBackSideCaptureSupported": true,
          "drivingLicenseDetails": {"restrictions": "01", "drivingLicenseCategories": [
            {"code": "B", "dateOfIssue": {"day": 2, "month": 3, "year": 2015},
             "dateOfExpiry": {"day": 1, "month": 3, "year": 2030}},
            {"code": "C1E", "dateOfIssue": {"day": 15, "month": 7, "year": 2019}}]}},
         "commonAccessCardBarcodeResult": {"version": "1", "personDesignatorDocument": 123456789,
          "rank": "CPT", "branchOfService": "N"},
         "usVisaVizResult": {"visaNumber": "H1234567", "passportNumber": "P9876543"}}
    """

    @Test
    fun jsonIdIsReadBackThroughThePublicWrappers() {
        val id = CapturedId.fromJson(json)

        val viz = id.vizResult!!
        assertEquals("ANNA MARIA KOWALSKA", viz.fullName)
        assertEquals(SupportedSides.FRONT_AND_BACK, viz.capturedSides)
        val details = viz.drivingLicenseDetails!!
        assertEquals("01", details.restrictions)
        // Endorsements are absent in the JSON and read as null, while the absent pay plan code
        // below reads as an empty string, so the wrappers fill gaps in different ways.
        assertNull(details.endorsements)
        val (b, c1e) = details.drivingLicenseCategories
        assertEquals(listOf("B", "C1E"), listOf(b.code, c1e.code))
        // A day/month/year object is read as midnight UTC of that day, which is why the expected
        // Date is built from a Z instant and not from local time.
        assertEquals(Date.from(Instant.parse("2030-03-01T00:00:00Z")), b.dateOfExpiry!!.utcDate)
        assertEquals(Date.from(Instant.parse("2019-07-15T00:00:00Z")), c1e.dateOfIssue!!.utcDate)
        // The second category has no expiry object, so its date stays null instead of taking a
        // default.
        assertNull(c1e.dateOfExpiry)
        val cac = id.commonAccessCardBarcodeResult!!
        assertEquals(123456789, cac.personDesignatorDocument)
        assertEquals("CPT", cac.rank)
        assertEquals("", cac.payPlanCode)
        assertEquals("H1234567", id.usVisaVizResult!!.visaNumber)
        assertEquals("P9876543", id.usVisaVizResult!!.passportNumber)
        assertNull(id.colombiaDlBarcodeResult)

        // Parsing the same text twice must give equal objects with equal hash codes, so equality
        // goes by content, not identity.
        val again = CapturedId.fromJson(json)
        assertEquals(id, again)
        assertEquals(id.hashCode(), again.hashCode())
    }

    @Test
    fun capturedIdSurvivesTheJsonRoundTripWithItsNativeData() {
        // Fractional corners check that float coordinates survive the text form without rounding.
        val quad = Quadrilateral(Point(1f, 2.5f), Point(30f, 2f), Point(30f, 9f), Point(1f, 9.25f))
        // These are real JPEG bytes of a 4x3 bitmap, so that getImageBitmapForType can decode them
        // after the round trip.
        val jpeg = ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        val native = NativeCapturedId.create().apply {
            vizResult = NativeVizResult.create().apply {
                fullName = "JOHN DOE"
                documentNumber = "D1234"
                dateOfBirth = NativeDate.create(4, 7, 1980)
                setFieldLocation("full name", quad, IdImageType.ID_FRONT)
                // The string with mixed separators (comma, slash, double space) must come back as
                // four category codes, as checked further down.
                drivingLicenseDetails =
                    NativeDrivingLicenseDetails.createWithBlinkIdData("", "", "A, B1/C  D")
                (this as NativeVizResultImpl).setIssuingJurisdictionIso("CA")
            }
            mrzResult = NativeMrzResult.create().apply {
                documentNumber = "D1234"
                namesAreTruncated = true
            }
            aamvaBarcodeResult = NativeAamvaBarcodeResult.create().apply {
                rawData = "@\nANSI 636014\nDAQD1234\n"
                dateOfExpiry = NativeDate.create(4, 7, 2028)
            }
            location = quad
            nameImageMap = hashMapOf(IdImageType.ID_FRONT to jpeg)
        }
        val id = CapturedId.forNativeImpl(native)

        // Both equality and identical toJson output are required afterwards, so the text form must
        // be stable across a round trip.
        val back = CapturedId.fromJson(id.toJson())

        assertEquals(id, back)
        assertEquals(id.toJson(), back.toJson())
        val backViz = back.nativeImpl.vizResult as NativeVizResultImpl
        assertEquals(quad, backViz.getFieldLocation("full name", IdImageType.ID_FRONT))
        // A location stored for the front gives null for the back, so locations are kept per image
        // side.
        assertNull(backViz.getFieldLocation("full name", IdImageType.ID_BACK))
        assertEquals(
            listOf("A", "B1", "C", "D"),
            back.vizResult!!.drivingLicenseDetails!!.drivingLicenseCategories.map { it.code }
        )
        // Raw barcode text, newlines included, must come back unchanged.
        assertEquals(native.aamvaBarcodeResult.rawData, back.nativeImpl.aamvaBarcodeResult.rawData)
        assertTrue(back.nativeImpl.mrzResult.namesAreTruncated)
        assertEquals(quad, back.nativeImpl.location)
        // Arrays are compared by content because the parsed map holds a new array.
        assertTrue(jpeg.contentEquals(back.nativeImpl.nameImageMap[IdImageType.ID_FRONT]))
        assertNotNull(back.getImageBitmapForType(IdImageType.ID_FRONT))
        // An image type that was never stored gives null, not an empty bitmap.
        assertNull(back.getImageBitmapForType(IdImageType.FACE))
    }

    @Test
    fun malformedJsonIsRejected() {
        // Each text breaks a different rule: cut-off JSON, a date without a year, an unknown
        // document type, an unknown key, and an array where a string belongs.
        listOf(
            """{"vizResult": {"fullName": "X"""",
            """{"vizResult": {"dateOfBirth": {"day": 1, "month": 2}}}""",
            """{"vizResult": {"documentType": "LIBRARY_CARD"}}""",
            """{"vizResult": {"fullName": "X", "nickname": "Y"}}""",
            """{"vizResult": {"fullName": ["X"]}}"""
        ).forEach { text ->
            try {
                CapturedId.fromJson(text)
                // This line is reached only if parsing succeeded, which fails the test for that
                // text.
                fail("accepted $text")
            } catch (e: Exception) {
                // Either a JSON error or an argument error is accepted, so syntax problems and
                // content problems may be signalled differently.
                assertTrue("$text gave $e", e is JSONException || e is IllegalArgumentException)
            }
        }
    }
}
