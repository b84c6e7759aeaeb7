/*
 * Turns dates, times and millisecond spans into display strings. Most public methods pick a
 * formatter from DateFormats and hand it to the private format helper. The ...InZone variants
 * first pass the UTC value and zone id through ProductInfoFactory.toZone, then reuse a plain
 * formatter. Duration text is built by hand from whole hours, minutes and seconds, while
 * toLargestUnit reduces a span to one count and unit.
 */
package unnamed

import kotlin.math.abs
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.format.DateTimeFormat
import kotlinx.datetime.format.MonthNames
import kotlin.math.max
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object DateFormatHelper {

    // ─── Format functions ─────────────────────────────────────

    private fun <T> format(format: DateTimeFormat<T>, temporalValue: T): String = format.format(temporalValue)

    /**
     * Month names are rebuilt on each call by asking the locale for months 1 through 12 in order,
     * so January comes first in the list.
     */
    private fun monthNames(locale: LocaleInfo): MonthNames =
        MonthNames((1..12).map { locale.getMonthName(it) })

    private fun padTwo(value: Int): String = value.toString().padStart(2, '0')

    /**
     * Hours may exceed two digits, and padStart only adds zeros, so 100 stays "100".
     */
    private fun padTwoLong(value: Long): String = value.toString().padStart(2, '0')

    fun formatDate(date: LocalDate): String = format(DateFormats.dashDateFormat, date)

    fun formatDateTime(dateTime: LocalDateTime): String = format(DateFormats.isoDateTimeFormat, dateTime)

    fun formatDateCompact(date: LocalDate): String = format(DateFormats.slashDateFormat, date)

    fun formatDateFromDateTime(dateTime: LocalDateTime): String =
        formatDateCompact(dateTime.date)

    fun formatDateInZone(dateTimeUTC: LocalDateTime, timeZoneId: String?): String =
        formatDateFromDateTime(ProductInfoFactory.toZone(dateTimeUTC, timeZoneId))

    fun formatDateLocalized(date: LocalDate, locale: LocaleInfo): String =
        format(DateFormats.longDateFormat(date.year, monthNames(locale)), date)

    /**
     * The long format is rebuilt on each call from the zoned date's year and the locale's month
     * names.
     */
    fun formatDateLocalizedInZone(dateTimeUTC: LocalDateTime, locale: LocaleInfo, timeZoneId: String?): String =
        formatDateLocalized(ProductInfoFactory.toZone(dateTimeUTC, timeZoneId).date, locale)

    fun formatDateTimeFull(dateTime: LocalDateTime): String = format(DateFormats.dateWithTimeFormat, dateTime)

    fun formatDateTimeInZone(dateTimeUTC: LocalDateTime, timeZoneId: String?): String =
        formatDateTimeFull(ProductInfoFactory.toZone(dateTimeUTC, timeZoneId))

    /** @param compact when true and duration < 1h, omits the hours zero-pad (e.g. "04:05" instead of "00:04:05"). */
    fun formatDuration(milliseconds: Long, compact: Boolean = false): String {
        // Negative spans are clamped to zero, so an end before its start shows as 00:00:00, or
        // 00:00 when compact.
        val clamped = max(milliseconds, 0L)
        val d: Duration = clamped.toDuration(DurationUnit.MILLISECONDS)
        // Hours are not wrapped at 24, so 90,000,000 ms is 25 h and prints "25:00:00". Minutes and
        // seconds keep only the remainder: 3,725,000 ms gives "01:02:05", and 245,000 ms with
        // compact gives "04:05".
        val totalHours = d.inWholeHours
        val minutes = (d.inWholeMinutes % 60).toInt()
        val seconds = (d.inWholeSeconds % 60).toInt()
        return if (totalHours == 0L && compact) {
            "${padTwo(minutes)}:${padTwo(seconds)}"
        } else {
            "${padTwoLong(totalHours)}:${padTwo(minutes)}:${padTwo(seconds)}"
        }
    }

    /** @param compact when true and duration < 1h, omits the hours zero-pad. */
    fun formatDurationBetween(startDateTime: LocalDateTime?, endDateTime: LocalDateTime?, compact: Boolean = false): String =
        formatDuration(DurationCalculator.between(startDateTime, endDateTime), compact)

    /** @param compact when true and elapsed < 1h, omits the hours zero-pad. */
    fun formatElapsed(startDateTimeUTC: LocalDateTime?, compact: Boolean = false): String =
        if (startDateTimeUTC != null) {
            formatDurationBetween(startDateTimeUTC, DurationCalculator.now(), compact)
        } else {
            // With no start time, the zero duration is shown instead of empty text.
            formatDuration(0L, compact)
        }

    /**
     * Unlike formatDuration, this does not clamp negative input.
     */
    fun durationOf(milliseconds: Long): DurationViewModel = toLargestUnit(milliseconds.toDuration(DurationUnit.MILLISECONDS))

    /**
     * The whole-unit getters truncate toward zero, so 90 minutes becomes 1 HOURS and 59 seconds
     * becomes 0 MINUTES. Using abs lets a negative span pick its unit by size while keeping its
     * sign, so -2 days gives -2 DAYS.
     */
    fun toLargestUnit(duration: Duration): DurationViewModel {
        val days = duration.inWholeDays
        val hours = duration.inWholeHours
        val minutes = duration.inWholeMinutes
        return when {
            abs(days) > 0 -> DurationViewModel(days, DurationViewModel.DurationUnit.DAYS)
            abs(hours) > 0 -> DurationViewModel(hours, DurationViewModel.DurationUnit.HOURS)
            else -> DurationViewModel(minutes, DurationViewModel.DurationUnit.MINUTES)
        }
    }

    fun formatDateMonth(date: LocalDate, locale: LocaleInfo): String =
        format(DateFormats.monthDayFormat(monthNames(locale)), date)

    /** The month's name and the year, e.g. a history list header. */
    fun formatMonthLocalized(date: LocalDate, locale: LocaleInfo): String =
        "${locale.getMonthName(date.monthNumber)} ${date.year}"

    /**
     * Converts once, so the date string and the time string come from the same zoned value.
     */
    fun splitDateTimeInZone(dateTime: LocalDateTime, timeZoneId: String?): CancellationDate {
        val zoned = ProductInfoFactory.toZone(dateTime, timeZoneId)
        return CancellationDate(formatDateCompact(zoned.date), formatTime(zoned.time))
    }

    fun formatTime(time: LocalTime): String = format(DateFormats.shortTimeFormat, time)
}
