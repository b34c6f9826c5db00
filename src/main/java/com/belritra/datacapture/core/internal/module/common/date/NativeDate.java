/*
 * An immutable date value that holds day, month and year. It has a static toJson that accepts
 * null, and equality over all three fields.
 */
package com.belritra.datacapture.core.internal.module.common.date;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

/**
 * A calendar date as day, month (1 to 12) and year.
 */
public final class NativeDate {

    private final int day;
    private final int month;
    private final int year;

    private NativeDate(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    /**
     * Stores the values as given, so keeping month within 1 to 12 is up to callers.
     */
    public static NativeDate create(int day, int month, int year) {
        return new NativeDate(day, month, year);
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    /**
     * The date as {"day", "month", "year"}, or null for no date.
     */
    public static JSONObject toJson(NativeDate date) throws JSONException {
        // A null date maps to null rather than throwing, so an absent date stays absent.
        if (date == null) return null;
        return new JSONObject().put("day", date.day).put("month", date.month).put("year", date.year);
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(other instanceof NativeDate)) return false;
        NativeDate date = (NativeDate) other;
        return day == date.day && month == date.month && year == date.year;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal dates hash alike in sets and
        // maps.
        return Objects.hash(day, month, year);
    }
}
