/*
 * Wraps a supplier of the native session and converts each native ID to its public type on every
 * read, so repeated reads build new objects. toJson builds the host payload from the three
 * getters: the captured ID in full through CapturedId.toJson, and the rejected and localized IDs
 * reduced to their location, plus the reason name for a rejection.
 */
package com.belritra.datacapture.id.capture

import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.id.data.CapturedId
import com.belritra.datacapture.id.data.LocalizedOnlyId
import com.belritra.datacapture.id.data.RejectedId
import com.belritra.datacapture.id.internal.module.capture.NativeIdCaptureSession
import com.belritra.datacapture.id.internal.sdk.IdNativeTypeFactory
import org.json.JSONObject

/**
 * What the last processed frame gave. The native session is read on every access, so the values
 * always belong to the frame being reported.
 */
class IdCaptureSession internal constructor(private val impl: () -> NativeIdCaptureSession) {

    /** The ID captured in the last frame, or null. */
    val newlyCapturedId: CapturedId?
        get() = impl().newlyCapturedId?.let { IdNativeTypeFactory.convert(it) }

    /** The ID rejected in the last frame, or null. */
    val newlyRejectedId: RejectedId?
        get() = impl().newlyRejectedId?.let { IdNativeTypeFactory.convert(it) }

    /** The ID localized but not captured in the last frame, or null. */
    val newlyLocalizedId: LocalizedOnlyId?
        get() = impl().newlyLocalizedId?.let { IdNativeTypeFactory.convert(it) }

    /**
     * {"newlyCapturedId": {...}, "newlyRejectedId": {...}, "newlyLocalizedId": {...}}, absent
     * values left out.
     */
    fun toJson(): String {
        val json = JSONObject()
        // The captured ID's string is parsed back into a JSONObject, so it nests as an object
        // rather than as an escaped string.
        newlyCapturedId?.let { json.put("newlyCapturedId", JSONObject(it.toJson())) }
        newlyRejectedId?.let {
            json.put(
                "newlyRejectedId",
                JSONObject()
                    .put("location", it.location.toJson())
                    .put("rejectionReason", it.rejectionReason.name)
            )
        }
        newlyLocalizedId?.let {
            json.put("newlyLocalizedId", JSONObject().put("location", it.location.toJson()))
        }
        return json.toString()
    }

    /**
     * Corner keys are topLeft, topRight, bottomRight and bottomLeft, the same keys CapturedId's
     * reader takes for a Quadrilateral.
     */
    private fun Quadrilateral.toJson(): JSONObject = JSONObject()
        .put("topLeft", topLeft.toJson())
        .put("topRight", topRight.toJson())
        .put("bottomRight", bottomRight.toJson())
        .put("bottomLeft", bottomLeft.toJson())

    private fun Point.toJson(): JSONObject = JSONObject()
        .put("x", x.toDouble())
        .put("y", y.toDouble())
}
