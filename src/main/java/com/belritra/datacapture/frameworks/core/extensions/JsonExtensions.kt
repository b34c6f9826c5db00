package com.belritra.datacapture.frameworks.core.extensions

import com.belritra.datacapture.core.json.JsonValue

/**
 * The "type" of a JSON object, or "" when it has none. Malformed JSON throws a JSONException.
 */
fun getJsonValueTypeAttribute(json: String): String =
    JsonValue(json).getByKeyAsString("type", "")
