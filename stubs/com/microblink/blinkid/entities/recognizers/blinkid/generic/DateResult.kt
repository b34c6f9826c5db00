// Stand-in for the BlinkID OCR engine (an outside library that can't be had here).
package com.microblink.blinkid.entities.recognizers.blinkid.generic

/** A date field: the date when it could be parsed, and the text it was read from. */
class DateResult(var date: SimpleDate? = null, var originalDateString: StringResult? = null)

data class SimpleDate(val day: Int, val month: Int, val year: Int)
