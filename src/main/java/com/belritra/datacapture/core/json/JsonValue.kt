/*
 * Wraps an org.json JSONObject for keyed reads with fallbacks; FeedbackDeserializer reads feedback
 * JSON through it. The object is kept as given, so later changes to it show through.
 */
package com.belritra.datacapture.core.json

import org.json.JSONObject

/**
 * A JSON object read by key. Malformed JSON throws a JSONException.
 */
class JsonValue(private val json: JSONObject) {

    constructor(jsonString: String) : this(JSONObject(jsonString))

    fun contains(key: String): Boolean = json.has(key)

    /**
     * A value that is not a string comes back as its text, e.g. the number 5 as "5".
     */
    fun getByKeyAsString(key: String, default: String): String = json.optString(key, default)

    fun getByKeyAsBoolean(key: String, default: Boolean): Boolean = json.optBoolean(key, default)

    /**
     * A key holding an array or a string instead of an object also yields the default.
     */
    fun getByKeyAsObject(key: String, default: JsonValue?): JsonValue? =
        json.optJSONObject(key)?.let { JsonValue(it) } ?: default

    override fun toString(): String = json.toString()
}
