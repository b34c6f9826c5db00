// Stand-in for the BlinkID OCR engine (an outside library that can't be had here).
package com.microblink.blinkid.entities.recognizers.blinkid.generic

import com.microblink.blinkid.geometry.Rectangle

/** One field as read in each alphabet; a field read in no alphabet is empty. */
class StringResult(vararg readings: Reading) {

    class Reading(
        val alphabet: AlphabetType,
        val value: String,
        val location: Rectangle? = null,
        val side: Side? = null
    )

    val readings: MutableList<Reading> = readings.toMutableList()

    /** The first non-empty value, whatever its alphabet. */
    fun value(): String = readings.firstOrNull { it.value.isNotEmpty() }?.value.orEmpty()

    fun value(alphabet: AlphabetType): String = reading(alphabet)?.value.orEmpty()

    fun location(alphabet: AlphabetType): Rectangle? = reading(alphabet)?.location

    fun side(alphabet: AlphabetType): Side? = reading(alphabet)?.side

    private fun reading(alphabet: AlphabetType) = readings.firstOrNull { it.alphabet == alphabet }
}
