/*
 * Posts one ID's AAMVA barcode data as JSON to the service named by a system property and turns
 * the reply into a task outcome. verify builds the request on the caller's thread. A daemon thread
 * then does the HTTP round trip in post and parses the reply with
 * AamvaBarcodeVerificationResult.fromJson. Any exception on that thread, from an unset property to
 * an unreadable reply, ends the task through fail.
 */
package com.belritra.datacapture.id.verification.aamvabarcode

import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.internal.module.common.date.NativeDate
import com.belritra.datacapture.id.data.CapturedId
import com.belritra.datacapture.id.internal.module.data.NativeAamvaBarcodeResult
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * Objects of this class verify captured IDs with the remote barcode verification service: the
 * raw AAMVA barcode text of the ID is sent with the fields decoded from it, and the service
 * answers whether they agree.
 *
 * The service's endpoint is the system property [ENDPOINT_PROPERTY]. While it is unset, every
 * verification reports a connection failure.
 */
class AamvaBarcodeVerifier private constructor() {

    /**
     * Sends the [capturedId]'s barcode to the service on a background thread. The returned task
     * reports the answer or the connection failure.
     */
    fun verify(capturedId: CapturedId): AamvaBarcodeVerificationTask {
        val task = AamvaBarcodeVerificationTask()
        // The request is built before the thread starts; a null barcode result is accepted because
        // every value is read with a safe call.
        val request = requestJson(capturedId.nativeImpl.aamvaBarcodeResult)
        // A daemon thread does not keep the process alive, so a verification still pending at
        // shutdown is dropped.
        thread(isDaemon = true, name = "AamvaBarcodeVerifier") {
            try {
                task.complete(AamvaBarcodeVerificationResult.fromJson(post(request)))
            } catch (e: Exception) {
                task.fail(e)
            }
        }
        return task
    }

    private fun post(body: String): String {
        // The property is read on every call, so setting it later takes effect for the next
        // verification.
        val endpoint = System.getProperty(ENDPOINT_PROPERTY)
            ?: throw IOException("The barcode verification endpoint ($ENDPOINT_PROPERTY) is not set.")
        val connection = URL(endpoint).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            // With both timeouts set, an unreachable or silent service fails the task instead of
            // blocking the thread indefinitely.
            connection.connectTimeout = TIMEOUT_MILLIS
            connection.readTimeout = TIMEOUT_MILLIS
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            // The body is sent as UTF-8 bytes, and the use block closes the stream before the
            // status is read.
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            // responseCode waits for the reply; any code other than 200, including another 2xx
            // such as 201, becomes an IOException.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("The barcode verification service answered ${connection.responseCode}.")
            }
            // The reply is decoded as UTF-8, the same encoding the request used.
            return connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        } finally {
            // disconnect runs on every path, including the status error thrown above.
            connection.disconnect()
        }
    }

    /**
     * The raw barcode text and the decoded fields; absent values are left out.
     */
    private fun requestJson(barcode: NativeAamvaBarcodeResult?): String = JSONObject()
        .put("rawData", barcode?.rawData)
        .put(
            "decodedFields",
            JSONObject()
                .put("issuingCountryIso", barcode?.issuingCountryIso)
                .put("issuingJurisdictionIso", barcode?.issuingJurisdictionIso)
                .put("documentNumber", barcode?.documentNumber)
                .put("fullName", barcode?.fullName)
                .put("dateOfBirth", NativeDate.toJson(barcode?.dateOfBirth))
                .put("dateOfExpiry", NativeDate.toJson(barcode?.dateOfExpiry))
                .put("dateOfIssue", NativeDate.toJson(barcode?.dateOfIssue))
        )
        .toString()

    companion object {
        /**
         * The system property holding the URL of the barcode verification service.
         */
        const val ENDPOINT_PROPERTY = "datacapture.aamva.verification.url"
        // Ten seconds in milliseconds, used separately for the connect timeout and the read
        // timeout.
        private const val TIMEOUT_MILLIS = 10_000

        /**
         * The context is the one the host created for barcode verification; the service needs
         * nothing from it.
         */
        @JvmStatic
        fun create(@Suppress("UNUSED_PARAMETER") context: DataCaptureContext) = AamvaBarcodeVerifier()
    }
}
