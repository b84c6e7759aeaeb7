/*
 * Formats, parses and measures dates and times through four nested groups: text output, day and
 * month spans, parsing, and the current time. Every helper builds a new formatter on each call
 * instead of sharing one. The SimpleDateFormat-based helpers take an optional zone id that falls
 * back to the default zone. The java.time formatters use the default locale.
 */
package unnamed

import com.solvezo.empark.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.YearMonth
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.Temporal
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateTimeFormats {

    /**
     * Locale.US keeps digits and month names fixed whatever the device locale is. A null id means
     * the default zone, and an unrecognised id resolves to GMT, as TimeZone.getTimeZone does.
     */
    private fun createSimpleDateFormat(pattern: String, timeZoneId: String?): SimpleDateFormat {
        return SimpleDateFormat(pattern, Locale.US).apply {
            timeZone = timeZoneId?.let { java.util.TimeZone.getTimeZone(it) } ?: java.util.TimeZone.getDefault()
        }
    }

    /**
     * No locale is given, so text fields such as MMMM come out in the default locale, while the
     * SimpleDateFormat helpers always use Locale.US.
     */
    private fun createDateTimeFormatter(pattern: String): DateTimeFormatter {
        return DateTimeFormatter.ofPattern(pattern)
    }

    object DateTextFormatter {
        fun formatDate(localDate: LocalDate) = localDate.format(createDateTimeFormatter("dd/MM/yyyy"))
        fun formatDateTime(localDateTime: LocalDateTime) = localDateTime.format(createDateTimeFormatter("dd/MM/yyyy HH:mm"))
        fun formatZonedDateTime(zonedDateTime: ZonedDateTime) = zonedDateTime.format(createDateTimeFormatter("dd/MM/yyyy HH:mm"))
        fun formatDateInZone(date: Date, timeZoneId: String?) = createSimpleDateFormat("dd/MM/yyyy HH:mm", timeZoneId).format(date)
        fun formatDayMonth(localDate: LocalDate) = localDate.format(createDateTimeFormatter("d MMMM"))
        fun formatMonthYear(yearMonth: YearMonth) = yearMonth.format(createDateTimeFormatter("MMMM yyyy"))
        fun formatIsoDate(localDate: LocalDate) = localDate.format(createDateTimeFormatter("yyyy-MM-dd"))
        fun formatTime(localTime: LocalTime) = localTime.format(createDateTimeFormatter("HH:mm"))
        /**
         * The quoted Z is literal text, not an offset field, so the output is a correct UTC
         * timestamp only because the zone is forced to UTC here.
         */
        fun formatIsoUtc(date: Date) = createSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", "UTC").format(date)
        fun durationText(stringsManager: LocalizedResources, intervalInSeconds: Long, small: Boolean = true): String {
            // The sign is dropped and leftover seconds are truncated. For 3720 s, minutes is 62,
            // hours is 1 and minutesRest is 2, so the first branch applies. For 7200 s,
            // minutesRest is 0, so the second branch applies. For 59 s, minutes is 0, so the third
            // branch prints 0 with a minutes label.
            val secondsFromLong = Math.abs(intervalInSeconds)
            val minutes = (secondsFromLong / 60)
            val hours = (minutes / 60)
            val minutesRest = minutes % 60
            return when {
                hours > 0 && minutesRest > 0 -> {
                    val localizedHour = stringsManager.getString(R.string.common_time_hoursabrv_label)
                    // The small flag is not consulted in this branch: it always uses the hour
                    // abbreviation and pads the minutes to two digits, for example 1, the
                    // abbreviation, a space and 02.
                    String.format(Locale.getDefault(), "%s%s %02d", hours, localizedHour, minutesRest)

                }
                hours > 0 -> {
                    String.format(
                        if (small) "%s%s" else "%s %s", hours,
                        if (hours == 1L) {
                            if (small) stringsManager.getString(R.string.common_time_hoursabrv_label) else stringsManager.getString(R.string.common_time_hour_label)
                        } else {
                            if (small) stringsManager.getString(R.string.common_time_hoursabrv_label) else stringsManager.getString(R.string.common_time_hours_label)
                        }
                    )
                }
                else -> {
                    String.format(
                        if (small) "%s%s" else "%s %s", minutesRest,
                        if (minutesRest == 1L) {
                            if (small) stringsManager.getString(R.string.common_time_minutesabrv_label) else stringsManager.getString(R.string.common_time_minute_label)
                        } else {
                            if (small) stringsManager.getString(R.string.common_time_minutesabrv_label) else stringsManager.getString(R.string.common_time_mins_label)
                        }
                    )
                }
            }
        }
    }

    object TimeSpans {
        /**
         * ChronoUnit counts whole days, and the result is negative when the second argument is
         * earlier. The Long is narrowed to Int by toInt.
         */
        fun daysBetween(temporal1Inclusive: Temporal?, temporal2Exclusive: Temporal?): Int =
            ChronoUnit.DAYS.between(temporal1Inclusive, temporal2Exclusive).toInt()

        fun monthsBetween(temporal1Inclusive: Temporal, temporal2Exclusive: Temporal): Int =
            ChronoUnit.MONTHS.between(temporal1Inclusive, temporal2Exclusive).toInt()

        /**
         * Splits the duration into whole hours, minutes and seconds and drops leftover
         * milliseconds. For example, 3725500 ms gives 1 h, then 125500 ms remain and give 2 min,
         * then 5500 ms remain and give 5 s, so the result is 01:02:05. Hours do not wrap at 24, so
         * 90000000 ms gives 25:00:00.
         */
        fun formatMillisAsClock(milliseconds: Long): String {
            var durationMilliseconds = milliseconds
            // Zero and negative durations both render as 00:00:00.
            if (milliseconds <= 0) return String.format("%02d:%02d:%02d", 0, 0, 0)
            val hours = TimeUnit.MILLISECONDS.toHours(durationMilliseconds)
            durationMilliseconds -= TimeUnit.HOURS.toMillis(hours)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(durationMilliseconds)
            durationMilliseconds -= TimeUnit.MINUTES.toMillis(minutes)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(durationMilliseconds)
            return String.format("%02d:%02d:%02d", hours, minutes, seconds)
        }
    }

    object DateParser {
        fun parseDate(dateString: String): LocalDate {
            return LocalDate.parse(
                dateString,
                DateTimeFormatter
                    .ofPattern("yyyy-MM-dd")
                    .withLocale(Locale.ENGLISH)
            )
        }

        /**
         * The quoted Z carries no offset for the parser, so withZone supplies UTC to build the
         * ZonedDateTime.
         */
        fun parseZonedDateTime(dateString: String): ZonedDateTime {
            return ZonedDateTime.parse(
                dateString,
                DateTimeFormatter
                    .ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
                    .withZone(ZoneId.of("UTC"))
            )
        }

        /**
         * SimpleDateFormat is lenient by default, so out-of-range fields roll over into
         * neighbouring ones instead of failing. Text that does not match raises ParseException.
         */
        @Throws(ParseException::class)
        fun parseUtcDate(dateString: String): Date? = createSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", "UTC").parse(dateString)
    }

    object Clock {
        /**
         * ZoneId.of throws for an unknown id, unlike the TimeZone lookup in the formatting
         * helpers, which falls back to GMT.
         */
        fun nowInZone(timeZone: String): ZonedDateTime = ZonedDateTime.now(ZoneId.of(timeZone))
        fun nowUtc(): ZonedDateTime = ZonedDateTime.now(ZoneOffset.UTC)
    }
}
