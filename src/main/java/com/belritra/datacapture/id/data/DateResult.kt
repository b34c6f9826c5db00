/*
 * Holds a possibly partial calendar date in which day and month may be missing but year is always
 * present. It converts the date to a java.util.Date at midnight, in either UTC or the default time
 * zone. A missing day becomes the 1st, and a missing month becomes January.
 */
package com.belritra.datacapture.id.data

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class DateResult(
    val day: Int?,
    val month: Int?,
    val year: Int
) {
    @Deprecated(
        "Always returns UTC date, use utcDate or localDate instead.",
        replaceWith = ReplaceWith(expression = "utcDate")
    )
    fun toDate(): Date = utcDate

    /**
     * Recomputed on every read, so each access returns a new Date object.
     */
    val utcDate: Date
        get() = convertToDate(TimeZone.getTimeZone("UTC"))

    val localDate: Date
        get() {
            return convertToDate(TimeZone.getDefault())
        }

    private fun convertToDate(timeZone: TimeZone): Date {
        // The calendar starts at the current instant, so every time field is cleared to 0 before
        // the date fields are set. For example, a null day with month 3 gives the 1st of March at
        // 00:00:00.000 in the given zone.
        val calendar = Calendar.getInstance(timeZone).apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            set(Calendar.DAY_OF_MONTH, day ?: 1)
            set(Calendar.MONTH, month?.minus(1) ?: 0)
            set(Calendar.YEAR, year)
        }

        return calendar.time
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DateResult

        return day == other.day &&
            month == other.month &&
            year == other.year
    }

    override fun hashCode(): Int {
        // A null day or month hashes as 0, which matches equals treating two nulls as equal.
        var result = day ?: 0
        result = 31 * result + (month ?: 0)
        result = 31 * result + year
        return result
    }
}
