/*
 * Carries the service's verdict for one ID and converts it to and from a JSON object with the keys
 * allChecksPassed and resultDescription.
 */
package com.belritra.datacapture.id.verification.aamvabarcode

import org.json.JSONObject

/**
 * The answer of the barcode verification service for one captured ID.
 */
class AamvaBarcodeVerificationResult internal constructor(
    /**
     * Whether every decoded field of the ID agrees with its raw AAMVA barcode, so that the ID is
     * considered authentic.
     */
    val allChecksPassed: Boolean,
    /**
     * A human-readable description of the answer, naming the fields that did not agree.
     */
    val resultDescription: String
) {

    /**
     * Returns the JSON representation of the [AamvaBarcodeVerificationResult].
     */
    fun toJson(): String = JSONObject()
        .put(ALL_CHECKS_PASSED, allChecksPassed)
        .put(RESULT_DESCRIPTION, resultDescription)
        .toString()

    /**
     * toJson and fromJson share these key constants, so a result written by toJson reads back to
     * the same two values.
     */
    internal companion object {
        private const val ALL_CHECKS_PASSED = "allChecksPassed"
        private const val RESULT_DESCRIPTION = "resultDescription"

        /**
         * Reads the service's answer, which has the same keys as [toJson].
         */
        fun fromJson(json: String): AamvaBarcodeVerificationResult = JSONObject(json).let {
            // getBoolean and getString throw JSONException when a key is missing; in the verifier
            // that exception ends the task as a connection failure.
            AamvaBarcodeVerificationResult(
                it.getBoolean(ALL_CHECKS_PASSED),
                it.getString(RESULT_DESCRIPTION)
            )
        }
    }
}
