/*
 * An object of date helpers: yesterday, today and tomorrow, checks for whether a date falls on one
 * of them, and conversion between Date and text. Every conversion goes through formatter, which
 * builds a new SimpleDateFormat on each call in the device's or the races' locale and zone. Day
 * shifts go through addDays on a Calendar.
 */
package com.ixvanex.live.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Dates as the app stores them: "yyyy-MM-dd" strings, which sort like the dates they encode.
 */
object DateUtils {

    /**
     * LOCAL reads and writes in the device's zone and language, FRENCH in those of the races.
     */
    enum class Loc { LOCAL, FRENCH }

    fun yesterday(): Date = getYesterday(Date())

    fun today(): Date = Date()

    fun tomorrow(): Date = getTomorrow(Date())

    /**
     * Compares day strings, so the time of day is ignored: a Date late in the evening and one
     * early on the same day give equal strings.
     */
    fun isYesterday(date: Date): Boolean = formatDate(date) == formatDate(yesterday())

    fun isToday(date: Date): Boolean = formatDate(date) == formatDate(today())

    fun isTomorrow(date: Date): Boolean = formatDate(date) == formatDate(tomorrow())

    fun formatDate(): String = formatDate(Date())

    /**
     * A null date gives an empty string.
     */
    fun formatDate(date: Date?, pattern: String = "yyyy-MM-dd", loc: Loc = Loc.LOCAL): String {
        if (date == null) return ""
        return formatter(pattern, loc).format(date)
    }

    /**
     * Null when the source is null or does not match inPattern.
     */
    fun formatDateString(source: String?, inPattern: String, outPattern: String): String? {
        val date = dateFromString(source ?: return null, inPattern) ?: return null
        // Both the parsing and this output use Loc.LOCAL.
        return formatDate(date, outPattern)
    }

    /**
     * Null when the text does not match the pattern.
     */
    fun dateFromString(text: String, pattern: String = "yyyy-MM-dd", loc: Loc = Loc.LOCAL): Date? {
        return try {
            formatter(pattern, loc).parse(text)
        } catch (e: ParseException) {
            null
        }
    }

    private fun formatter(pattern: String, loc: Loc) = when (loc) {
        Loc.LOCAL -> SimpleDateFormat(pattern, Locale.getDefault())
        Loc.FRENCH -> SimpleDateFormat(pattern, Locale.FRENCH).apply { timeZone = TimeZone.getTimeZone("Europe/Paris") }
    }
}

fun Date.format(pattern: String = "yyyy-MM-dd"): String = DateUtils.formatDate(this, pattern)

/**
 * Java callers see this as formatDate; tomorrowOf below renames the getter in the same way.
 */
@JvmName("formatDate")
fun format(date: Date, pattern: String = "yyyy-MM-dd"): String = date.format(pattern)

fun getYesterday(date: Date): Date = addDays(date, -1)

fun getTomorrow(date: Date): Date = addDays(date, 1)

val Date.tomorrow: Date
    @JvmName("tomorrowOf") get() = getTomorrow(this)

private fun addDays(date: Date, days: Int): Date =
    Calendar.getInstance().apply {
        time = date
        // DAY_OF_YEAR rolls over the ends of months and years, so adding 1 to the year's last day
        // gives the next year's first day.
        add(Calendar.DAY_OF_YEAR, days)
    }.time
