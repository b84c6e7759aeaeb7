/*
 * Picks a SimpleDateFormat pattern and locale for each DateFormatType, and turns a raw pattern
 * string into a java.time DateTimeFormatter. Most patterns follow the device default locale, so
 * month and weekday names are localized; the two server-facing ones use Locale.US, so digits and
 * symbols stay fixed.
 */
package unnamed

import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone

object DateFormatters {
    private fun createFormat(format: String, locale: Locale): SimpleDateFormat {
        return SimpleDateFormat(format, locale)
    }

    fun toDateTimeFormatter(pattern: String): DateTimeFormatter {
        return DateTimeFormatter.ofPattern(pattern)
    }

    /**
     * Builds a new SimpleDateFormat on every call, so callers never share one mutable formatter or
     * its time zone setting.
     */
    fun formatFor(type: DateFormatType): SimpleDateFormat {
        return when (type) {
            // Hour and minute come first, then day, month and two-digit year: ten digits in all.
            DateFormatType.CardExpiration -> createFormat("HHmmddMMyy", Locale.getDefault())
            DateFormatType.CompactCardExpiration -> createFormat("MM/yy", Locale.getDefault())
            DateFormatType.HistoryParkingSection -> createFormat(
                "dd MMMM yyyy",
                Locale.getDefault()
            )

            DateFormatType.HistoryPaymentSection -> createFormat(
                "MMMM yyyy",
                Locale.getDefault()
            )

            // Z is a quoted literal here, so no offset is written. Formatting uses the UTC
            // time zone.
            DateFormatType.ServerUTC -> createFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }
            // Quoted h is written as a literal, so 9:05 formats as "09h05".
            DateFormatType.DurationExpiration -> createFormat(
                "HH'h'mm",
                Locale.getDefault()
            )

            DateFormatType.Time -> createFormat("HH:mm", Locale.getDefault())
            DateFormatType.Date -> createFormat("dd/MM/yyyy", Locale.getDefault())
            DateFormatType.DateAndTime -> createFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
            DateFormatType.DayOfWeek -> createFormat("EEEE", Locale.getDefault())
            // Unquoted Z writes a numeric offset such as +0100, taken from the formatter's time
            // zone, which is left at the JVM default.
            DateFormatType.UTC -> createFormat(
                "yyyy-MM-dd'T'HH:mm:ssZ",
                Locale.US
            )
        }
    }
}
