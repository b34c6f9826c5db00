/*
 * Tests VizMrzComparisonVerifier on an ID parsed from JSON whose VIZ and MRZ agree except for the
 * MRZ document number and expiry year chosen by each test. Together the tests show how names with
 * extra components still match, and how a VIZ number holding the MRZ number passes. They also show
 * that dates are compared field by field, that failure sentences are joined into one description,
 * and what the JSON form of the result looks like.
 */
package com.belritra.datacapture.id.verification.vizmrz

import com.belritra.datacapture.id.data.CapturedId
import com.belritra.datacapture.id.data.DateResult
import com.belritra.datacapture.id.verification.vizmrz.VizMrzComparisonCheckResult.FAILED
import com.belritra.datacapture.id.verification.vizmrz.VizMrzComparisonCheckResult.PASSED
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VizMrzComparisonVerifierTest {

    /**
     * Only the MRZ document number and expiry year vary; the VIZ side and every other MRZ field
     * stay fixed.
     */
    private fun verify(mrzDocumentNumber: String, mrzExpiryYear: Int) = VizMrzComparisonVerifier.create().verify(
        CapturedId.fromJson(
            """{"vizResult": {"fullName": "John Fitzgerald Kennedy", "documentNumber": "X123456DE",
                "dateOfBirth": {"day": 29, "month": 5, "year": 1917},
                "dateOfExpiry": {"day": 1, "month": 2, "year": 2030}, "issuingCountryIso": "USA"},
              "mrzResult": {"firstName": "JOHN", "lastName": "KENNEDY", "documentNumber": "$mrzDocumentNumber",
                "dateOfBirth": {"day": 29, "month": 5, "year": 1917},
                "dateOfExpiry": {"day": 1, "month": 2, "year": $mrzExpiryYear}, "issuingCountryIso": "USA"}}"""
        )
    )

    @Test
    fun vizHoldingTheMrzNamesAmongOtherComponentsMatches() {
        // The VIZ full name has a middle name and mixed case, while the MRZ has only first and
        // last names in capitals, yet the check passes. The MRZ value is reported as first and
        // last name joined by a space.
        val result = verify("123456", 2030)

        assertTrue(result.checksPassed)
        with(result.fullNamesMatch) {
            assertEquals("John Fitzgerald Kennedy", vizValue)
            assertEquals("JOHN KENNEDY", mrzValue)
            assertEquals(PASSED, checkResult)
        }
        with(result.documentNumbersMatch) {
            assertEquals("X123456DE", vizValue)
            // The MRZ number is the VIZ number without its leading letter and its two trailing
            // letters, and the check still passes.
            assertEquals("123456", mrzValue)
            assertEquals(PASSED, checkResult)
        }
        assertEquals(DateResult(29, 5, 1917), result.datesOfBirthMatch.mrzValue)
        assertEquals(PASSED, result.datesOfBirthMatch.checkResult)
        assertEquals(PASSED, result.datesOfExpiryMatch.checkResult)
        assertEquals(PASSED, result.issuingCountryIsoMatch.checkResult)
    }

    @Test
    fun differingDocumentNumberAndDateOfExpiryFailTheirChecks() {
        // 654321 does not occur in the VIZ number, and 2031 differs from the VIZ expiry year, so
        // exactly those two checks fail.
        val result = verify("654321", 2031)

        assertFalse(result.checksPassed)
        assertEquals(FAILED, result.documentNumbersMatch.checkResult)
        with(result.datesOfExpiryMatch) {
            assertEquals(DateResult(1, 2, 2030), vizValue)
            assertEquals(DateResult(1, 2, 2031), mrzValue)
            assertEquals(FAILED, checkResult)
        }
        assertEquals(PASSED, result.fullNamesMatch.checkResult)
        assertEquals(PASSED, result.datesOfBirthMatch.checkResult)
        assertEquals(PASSED, result.issuingCountryIsoMatch.checkResult)
        // Each failed check gives its own sentence, in the order document numbers then dates of
        // expiry, joined by a space.
        assertEquals("Document numbers do not match. Dates of expiry do not match.", result.resultDescription)
        // toJson carries the same values, with check results as enum names and dates as objects
        // holding a year field.
        val json = JSONObject(result.toJson())
        assertFalse(json.getBoolean("checksPassed"))
        with(json.getJSONObject("documentNumbersMatch")) {
            assertEquals("X123456DE", getString("vizValue"))
            assertEquals("654321", getString("mrzValue"))
            assertEquals("FAILED", getString("checkResult"))
        }
        assertEquals(2031, json.getJSONObject("datesOfExpiryMatch").getJSONObject("mrzValue").getInt("year"))
    }
}
