/*
 * Wraps a native captured ID and round-trips it through JSON by reflection over the native data
 * classes. write walks the native object's public getters into JSON objects and arrays. read walks
 * the same JSON back, creating each native class with its static create() and filling it through
 * setters whose parameter types steer the recursion. Both sides share jsonKeys, so a renamed key
 * maps back to its property. fromJson funnels every failure into a JSONException or an
 * IllegalArgumentException.
 */
package com.belritra.datacapture.id.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.internal.module.common.date.NativeDate
import com.belritra.datacapture.id.internal.module.data.NativeCapturedId
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * A captured document: the results that were read from it and the images that the settings asked
 * to pass to the result. Every property reads through nativeImpl on each access.
 */
class CapturedId private constructor(internal val nativeImpl: NativeCapturedId) {

    /**
     * Each result getter converts anew on every read and gives null when the native ID lacks that
     * result.
     */
    val vizResult: VizResult?
        get() = nativeImpl.vizResult?.let { VizResult.forNativeImpl(it) }

    val usVisaVizResult: UsVisaVizResult?
        get() = nativeImpl.usVisaVizResult?.let { UsVisaVizResult.forNativeImpl(it) }

    val commonAccessCardBarcodeResult: CommonAccessCardBarcodeResult?
        get() = nativeImpl.commonAccessCardBarcodeResult
            ?.let { CommonAccessCardBarcodeResult.forNativeImpl(it) }

    val colombiaDlBarcodeResult: ColombiaDlBarcodeResult?
        get() = nativeImpl.colombiaDlBarcodeResult?.let { ColombiaDlBarcodeResult.forNativeImpl(it) }

    val chinaMainlandTravelPermitMrzResult: ChinaMainlandTravelPermitMrzResult?
        get() = nativeImpl.chinaMainlandTravelPermitMrzResult
            ?.let { ChinaMainlandTravelPermitMrzResult.forNativeImpl(it) }

    val chinaOneWayPermitFrontMrzResult: ChinaOneWayPermitFrontMrzResult?
        get() = nativeImpl.chinaOneWayPermitFrontMrzResult
            ?.let { ChinaOneWayPermitFrontMrzResult.forNativeImpl(it) }

    /** The image of the given type, or null when the settings did not ask to pass it to the result. */
    fun getImageBitmapForType(type: IdImageType): Bitmap? =
        nativeImpl.nameImageMap[type]?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }

    /** All the data of this ID, in the form that [fromJson] reads back. */
    fun toJson(): String = write(nativeImpl).toString()

    /**
     * Compares the results handed on and the image bytes, not the wrapped objects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CapturedId) return false
        // Byte arrays compare by reference, so images are compared with contentEquals, key by key.
        val images = nativeImpl.nameImageMap
        val otherImages = other.nativeImpl.nameImageMap
        // The key sets must match as well, so an extra image type on either side makes two IDs
        // unequal even when their shared images agree.
        return results() == other.results() && images.keys == otherImages.keys &&
            images.all { (type, bytes) -> bytes.contentEquals(otherImages[type]) }
    }

    /**
     * Only the image keys enter the hash, since array hash codes depend on identity; equal IDs
     * have equal key sets, so the hash stays consistent with equals.
     */
    override fun hashCode(): Int = 31 * results().hashCode() + nativeImpl.nameImageMap.keys.hashCode()

    /**
     * The results are listed in a fixed order, so list equality compares like with like, and each
     * result's own equals decides.
     */
    private fun results() = listOf(
        vizResult,
        usVisaVizResult,
        commonAccessCardBarcodeResult,
        colombiaDlBarcodeResult,
        chinaMainlandTravelPermitMrzResult,
        chinaOneWayPermitFrontMrzResult
    )

    companion object {
        /**
         * Reads an ID written by [toJson]. Malformed JSON throws a JSONException or an
         * IllegalArgumentException, never giving a partly filled ID.
         */
        @JvmStatic
        fun fromJson(json: String): CapturedId = try {
            // The walk starts from the native class itself, so read returns a NativeCapturedId
            // made through its create().
            CapturedId(read(JSONObject(json), NativeCapturedId::class.java) as NativeCapturedId)
        } catch (e: Exception) {
            // JSONException and IllegalArgumentException pass through unchanged. Anything else,
            // such as a ClassCastException from a value of the wrong JSON type or a
            // NoSuchElementException from an unknown enum name, is wrapped as an
            // IllegalArgumentException that keeps the cause.
            throw if (e is JSONException || e is IllegalArgumentException) e
            else IllegalArgumentException("Malformed captured ID JSON", e)
        }

        // Wraps the native object as is; later reads go through to it.
        internal fun forNativeImpl(nativeImpl: NativeCapturedId): CapturedId = CapturedId(nativeImpl)
    }
}

/** JSON keys that differ from the property names of the native classes. */
private val jsonKeys = mapOf("nameImageMap" to "images")

/**
 * Writes a value of the native data classes: an object as its getters (by property name), absent
 * values left out; enums by constant name, byte arrays (images) as base64.
 */
private fun write(value: Any): Any = when (value) {
    is String, is Number, is Boolean -> value
    is Enum<*> -> value.name
    is ByteArray -> Base64.encodeToString(value, Base64.NO_WRAP)
    is Collection<*> -> JSONArray(value.map { write(it!!) })
    is Map<*, *> -> JSONObject().apply {
        // Entries are sorted by key text, so equal maps give the same output whatever their
        // iteration order; each key is written through toString().
        value.entries.sortedBy { it.key.toString() }
            .forEach { (key, item) -> put(key.toString(), write(item!!)) }
    }
    else -> JSONObject().apply {
        // Every public instance getter that takes no arguments and whose name starts with get
        // counts as a property, inherited ones included; getClass is excluded, and sorting by name
        // fixes the key order.
        value.javaClass.methods
            .filter { it.name.startsWith("get") && it.name != "getClass" && it.parameterCount == 0 }
            .filter { !Modifier.isStatic(it.modifiers) }
            .sortedBy { it.name }
            .forEach { getter ->
                val name = getter.name.removePrefix("get").replaceFirstChar { it.lowercase() }
                // The key is the getter name without get and with its first letter lowered: for
                // example, getNameImageMap gives nameImageMap, which jsonKeys turns into images. A
                // getter that returns null writes no key.
                getter.invoke(value)?.let { put(jsonKeys[name] ?: name, write(it)) }
            }
    }
}

/**
 * Reads a value of the given type as [write] wrote it. A native data class is made by its static
 * create() and filled through its setters; a key without a setter is an error.
 */
private fun read(json: Any, type: Type): Any = when {
    // A List type reads a JSONArray entry by entry using the declared element type, and the result
    // is an ArrayList.
    type is ParameterizedType && List::class.java.isAssignableFrom(type.rawType as Class<*>) ->
        (json as JSONArray).let { array ->
            ArrayList((0 until array.length()).map { read(array.get(it), type.actualTypeArguments[0]) })
        }
    // Any other generic type is read as a map: each JSON key is read with the key type (for an
    // enum, matched back to a constant) and each value with the value type.
    type is ParameterizedType -> (json as JSONObject).let { obj ->
        val (keyType, valueType) = type.actualTypeArguments
        HashMap(obj.keys().asSequence().associate { read(it, keyType) to read(obj.get(it), valueType) })
    }
    // Scalars are cast, not converted, so a JSON value of another type throws a
    // ClassCastException, which fromJson wraps.
    type == String::class.java -> json as String
    // Int::class.java is the primitive int class, the type a setter taking Int reports; a number
    // the parser stored as a Long or a Double fails the cast.
    type == Int::class.java -> json as Int
    type == Boolean::class.java -> json as Boolean
    // Base64.DEFAULT decoding reads the unwrapped text that write produced.
    type == ByteArray::class.java -> Base64.decode(json as String, Base64.DEFAULT)
    (type as Class<*>).isEnum -> type.enumConstants.first { (it as Enum<*>).name == json as String }
    // Read from the integer keys day, month and year; getInt throws a JSONException when one of
    // them is missing.
    type == NativeDate::class.java -> (json as JSONObject).let {
        NativeDate.create(it.getInt("day"), it.getInt("month"), it.getInt("year"))
    }
    type == Quadrilateral::class.java -> (json as JSONObject).let {
        // Each corner is an object with x and y, narrowed from Double to Float; for example, 0.25
        // becomes 0.25f.
        fun point(key: String) =
            it.getJSONObject(key).let { p -> Point(p.getDouble("x").toFloat(), p.getDouble("y").toFloat()) }
        Quadrilateral(point("topLeft"), point("topRight"), point("bottomRight"), point("bottomLeft"))
    }
    else -> type.getMethod("create").invoke(null).also { target ->
        val obj = json as JSONObject
        // Each JSON key drives one setter call, so a key the native class can't take fails the
        // whole read.
        for (key in obj.keys()) {
            // A renamed key is first mapped back through jsonKeys and then capitalized; for
            // example, images gives nameImageMap and then setNameImageMap.
            val setterName = "set" + (jsonKeys.entries.find { it.value == key }?.key ?: key)
                .replaceFirstChar { it.uppercase() }
            // Matched by name and a single parameter; that parameter's generic type, type
            // arguments included, steers how the value is read.
            val setter = target.javaClass.methods.find { it.name == setterName && it.parameterCount == 1 }
                ?: throw IllegalArgumentException("Unknown key \"$key\" in ${type.simpleName}")
            // Values are read depth-first, so a nested native object is fully built before it is
            // set on its parent.
            setter.invoke(target, read(obj.get(key), setter.genericParameterTypes[0]))
        }
    }
}
