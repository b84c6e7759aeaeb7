/*
 * Formats, parses and shifts java.util.Date values with SimpleDateFormat, logging parse failures
 * through EMMALog and returning a fallback value instead of throwing. Each method builds its own
 * formatter, so no formatter is shared between calls.
 */
package io.emma.android.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object EMMADateUtils {

    const val DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
    const val DATE_FORMAT_TZ = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    @JvmStatic
    val timeZone: String
        get() {
            return TimeZone.getDefault().id
        }

    @JvmStatic
    @JvmOverloads
    fun dateToString(date: Date, format: String? = DATE_FORMAT): String {
        return SimpleDateFormat(format).format(date)
    }

    @JvmStatic
    fun timestampToDateString(timestamp: Long): String {
        // Uses DATE_FORMAT in the device's default time zone, so milliseconds are dropped.
        return dateToString(Date(timestamp))
    }

    /**
     * Hours become milliseconds, e.g. 2 adds 7,200,000 ms; a negative count moves the date
     * backwards.
     */
    @JvmStatic
    fun addHoursToDate(currentDate: Date, hoursToAdd: Int): Date =
        Date(currentDate.time + TimeUnit.HOURS.toMillis(hoursToAdd.toLong()))

    @JvmStatic
    fun utcDateToTimestamp(utcDate: Date): Long {
        // The date is formatted in the default zone but parsed as UTC. On a UTC+2 device, 10:00
        // UTC formats as 12:00 and yields utcDate.time/1000 + 7200 seconds.
        val sdf = SimpleDateFormat(DATE_FORMAT_TZ)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            sdf.parse(dateToString(utcDate, DATE_FORMAT_TZ))?.time?.div(1000)
                ?: (utcDate.time / 1000)
        } catch (ppe: ParseException) {
            EMMALog.e("Error parsing date", ppe)
            utcDate.time / 1000
        }
    }

    @Throws(ParseException::class)
    fun stringToDate(date: String, format: String?): Date {
        val formatter = SimpleDateFormat(format)
        try {
            return formatter.parse(date) ?: Date()
        } catch (ppe: ParseException) {
            EMMALog.e("Error parsing date", ppe)
        }
        return Date()
    }

    @JvmStatic
    val defaultDate: Date
        get() {
            val tz = TimeZone.getTimeZone("UTC")
            return getDateWithTimeZone(tz)
        }

    @JvmStatic
    val timeStamp: String
        get() {
            val date = Date()
            val formatter = SimpleDateFormat(DATE_FORMAT)
            return formatter.format(date)
        }

    /**
     * Formats the current time in tz, then parses that text in the default zone. The returned
     * instant is shifted by the zone difference and truncated to whole seconds.
     */
    private fun getDateWithTimeZone(tz: TimeZone): Date {
        val df = SimpleDateFormat(DATE_FORMAT)
        df.timeZone = tz
        val date = Date()
        val dateUtc = df.format(date)

        val dateTz = SimpleDateFormat(DATE_FORMAT)
        return try {
            dateTz.parse(dateUtc) ?: date
        } catch (ppe: ParseException) {
            EMMALog.e("Error parsing date", ppe)
            date
        }
    }

}
