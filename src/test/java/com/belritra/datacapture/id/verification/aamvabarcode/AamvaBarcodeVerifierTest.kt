/*
 * Tests barcode verification through IdCaptureModule against a local AamvaVerificationServer.
 * Before each test the module is created and a DataCaptureContext deserialization is dispatched. A
 * test then creates a verifier through the module, and verifyCapturedIdBarcode posts the captured
 * ID's barcode to the endpoint named in a system property. Answers come back through
 * FrameworksResult callbacks, which Answer turns into a blocking wait.
 */
package com.belritra.datacapture.id.verification.aamvabarcode

import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.frameworks.core.deserialization.DefaultDeserializationLifecycleObserver
import com.belritra.datacapture.frameworks.core.events.Emitter
import com.belritra.datacapture.frameworks.core.result.FrameworksResult
import com.belritra.datacapture.frameworks.id.IdCaptureModule
import com.belritra.datacapture.frameworks.id.listeners.FrameworksIdCaptureListener
import com.belritra.datacapture.id.verification.server.AamvaVerificationServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AamvaBarcodeVerifierTest {

    /**
     * Events are dropped; these tests look only at the answers to module calls.
     */
    private val emitter = object : Emitter {
        override fun emit(eventName: String, payload: Map<String, Any?>) = Unit
    }
    private val module = IdCaptureModule(FrameworksIdCaptureListener(emitter))

    /**
     * Records the single success or error and releases a latch, so a test can wait for an answer
     * that may arrive asynchronously.
     */
    private class Answer : FrameworksResult {
        private val done = CountDownLatch(1)
        var value: Any? = null
        var error: String? = null

        override fun success(result: Any?) {
            value = result
            done.countDown()
        }

        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            error = errorMessage
            done.countDown()
        }

        // Fails the test if no answer arrives within ten seconds.
        fun await() = apply { assertTrue(done.await(10, TimeUnit.SECONDS)) }
    }

    /** A California licence whose barcode holds document number D1234562. */
    private fun idJson(decodedDocumentNumber: String) =
        """{"aamvaBarcodeResult": {
            "rawData": "@\n\u001e\rANSI 636014080102DL00410278ZC03190024DLDAQD1234562\nDCSPUBLIC\nDACJOHN\nDADQUINCY\nDBB01311970\nDBA08312030\nDCGUSA\nDAJCA\r",
            "documentNumber": "$decodedDocumentNumber", "fullName": "JOHN QUINCY PUBLIC",
            "dateOfBirth": {"day": 31, "month": 1, "year": 1970}, "dateOfExpiry": {"day": 31, "month": 8, "year": 2030},
            "issuingCountryIso": "USA", "issuingJurisdictionIso": "CA"}}"""

    /**
     * The creation answer is checked without waiting, so a creation error has to be reported
     * before the call returns. Only the verification answer is awaited.
     */
    private fun verify(capturedIdJson: String): Answer {
        val created = Answer().also { module.createContextForBarcodeVerification(it) }
        assertEquals(null, created.error)
        return Answer().also { module.verifyCapturedIdBarcode(capturedIdJson, it) }.await()
    }

    @Before
    fun deserializeContext() {
        module.onCreate(RuntimeEnvironment.getApplication())
        // Dispatching the deserialization event gives the module the context it needs to create a
        // verifier.
        DefaultDeserializationLifecycleObserver.instance.dispatchDataCaptureContextDeserialized(
            DataCaptureContext(RuntimeEnvironment.getApplication(), "licence-key")
        )
    }

    @After
    fun tearDown() {
        module.onDestroy()
        // The endpoint property is global to the JVM, so it is cleared to keep one test's server
        // address out of the next test.
        System.clearProperty(AamvaBarcodeVerifier.ENDPOINT_PROPERTY)
    }

    @Test
    fun barcodeAgreeingWithItsDecodedFieldsIsAuthenticAndAnAlteredOneIsNot() {
        // The verifier reads its endpoint from the system property set on the next line, so it
        // must be set before verify runs.
        AamvaVerificationServer().start().use { server ->
            System.setProperty(AamvaBarcodeVerifier.ENDPOINT_PROPERTY, server.url)

            // The decoded document number equals the barcode's, so all checks pass. Changing only
            // that number makes documentNumber the single disagreeing field in the description.
            assertTrue(JSONObject(verify(idJson("D1234562")).value as String).getBoolean("allChecksPassed"))
            val altered = JSONObject(verify(idJson("D7654321")).value as String)
            assertFalse(altered.getBoolean("allChecksPassed"))
            assertEquals(
                "Decoded fields that do not agree with the barcode: documentNumber.",
                altered.getString("resultDescription")
            )
        }
    }

    @Test
    fun withNoServerListeningTheConnectionFailureArrives() {
        // The server is started and closed at once, leaving a URL on which nothing listens.
        val url = AamvaVerificationServer().start().use { it.url }
        System.setProperty(AamvaBarcodeVerifier.ENDPOINT_PROPERTY, url)

        // The connection failure reaches the caller as an error whose message is
        // OnConnectionFailure.
        assertEquals("OnConnectionFailure", verify(idJson("D1234562")).error)
    }

    @Test
    fun withNoVerifierCreatedTheCallIsAnsweredWithAnError() {
        // createContextForBarcodeVerification is not called here, so the module has no verifier
        // and answers with an error named after the method.
        val answer = Answer().also { module.verifyCapturedIdBarcode(idJson("D1234562"), it) }.await()

        assertEquals("verifyCapturedIdBarcode", answer.error)
    }
}
