/*
 * Holds the date range and start time chosen for a prebook and turns them into setup configs for
 * the date-range and time pickers. Each check recomputes the earliest allowed entry as the current
 * time in timeZoneId plus minutesBeforeEntry, so results change as the clock moves. That minimum
 * applies only when the range starts on the same local date as the minimum. dateRange and
 * startTime are mutable yet take part in equals and hashCode, so changing them on an instance
 * stored as a hash key breaks lookups.
 */
package unnamed

import com.solvezo.empark.R
import java.io.Serializable
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.YearMonth

class PrebookDateTimePickerInfo(
    private val timeZoneId: String,
    private val validDays: List<DayConfig>,
    private val lastVisibleMonth: YearMonth,
    private val minutesBeforeEntry: Int,
    private val defaultStartTime: LocalTime,
    var dateRange: DateRange,
    var startTime: LocalTime?,
) : Serializable {
    /**
     * Example: with the zone clock at 23:50 and minutesBeforeEntry 30, the result is 00:20 the
     * next day, so same-day checks then compare against tomorrow's date.
     */
    private fun getMinEntryDateTime(): LocalDateTime =
        DateTimeFormats.Clock.nowInZone(timeZoneId)
            .plusMinutes(minutesBeforeEntry.toLong())
            .toLocalDateTime()

    private fun formatMinEntryTimeLabel(stringsManager: LocalizedResources): String? {
        val minEntryDateTime = getMinEntryDateTime()
        val minEntryLabel = stringsManager.getString(R.string.prebooks_setup_min_entry_time_label).format(
            DateTimeFormats.DateTextFormatter.formatTime(minEntryDateTime.toLocalTime()),
        )
        // Returns null unless the range starts on the minimum entry's date, so later start dates
        // get no label.
        return if (dateRange.startDate == minEntryDateTime.toLocalDate()) { minEntryLabel } else { null }
    }

    /**
     * Fallback order is the chosen time, then the minimum entry time when the range starts on its
     * date, then defaultStartTime.
     */
    private fun getEffectiveStartTime(): LocalTime = startTime ?: findStartTimeForToday() ?: defaultStartTime

    private fun findStartTimeForToday(): LocalTime? {
        val minEntryDateTime = getMinEntryDateTime()
        return if (dateRange.startDate == minEntryDateTime.toLocalDate()) { minEntryDateTime.toLocalTime() } else { null }
    }

    fun toStartAndEndDateCell(stringsManager: LocalizedResources): DatePickerDialogFragment.SetupConfig.RangeConfig {
        return DatePickerDialogFragment.SetupConfig.RangeConfig(
            title = stringsManager.getString(R.string.common_start_and_end_date_cell_title),
            initialSelection = dateRange,
            todayDate = DateTimeFormats.Clock.nowInZone(timeZoneId).toLocalDate(),
            validDaysConfig = validDays,
            lastVisibleMonth = lastVisibleMonth,
        )
    }

    /**
     * Unlike formatMinEntryTimeLabel, this always returns text and passes time first, then date,
     * as format arguments.
     */
    fun formatMinEntryDateAndTime(stringsManager: LocalizedResources): String {
        val minEntryDateTime = getMinEntryDateTime()
        return stringsManager.getString(R.string.prebooks_setup_min_entry_date_and_time_label).format(
            DateTimeFormats.DateTextFormatter.formatTime(minEntryDateTime.toLocalTime()),
            DateTimeFormats.DateTextFormatter.formatDate(minEntryDateTime.toLocalDate()),
        )
    }

    fun isStartTimeValid(): Boolean {
        val minStartTime = findStartTimeForToday()
        val startTime = startTime
        // Valid when there is no minimum for this start date, when no time is chosen yet, or when
        // the time is equal to or after the minimum. For example, a minimum of 11:20 accepts 11:20
        // but rejects 11:19.
        return minStartTime == null || startTime == null || !startTime.isBefore(minStartTime)
    }

    /**
     * True only when dateRange.isComplete() holds and a start time has been chosen.
     */
    fun hasSelectedStartTime(): Boolean = dateRange.isComplete() && startTime != null

    fun toTimeSetupConfig(stringsManager: LocalizedResources): TimePickerDialog.SetupConfig {
        return TimePickerDialog.SetupConfig(
            title = stringsManager.getString(R.string.common_start_time_cell_title),
            description = formatMinEntryTimeLabel(stringsManager),
            initialTime = getEffectiveStartTime(),
            minTime = findStartTimeForToday(),
        )
    }

    /**
     * Compares all seven properties, including the private configuration ones.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrebookDateTimePickerInfo) return false

        if (timeZoneId != other.timeZoneId) return false
        if (validDays != other.validDays) return false
        if (lastVisibleMonth != other.lastVisibleMonth) return false
        if (minutesBeforeEntry != other.minutesBeforeEntry) return false
        if (defaultStartTime != other.defaultStartTime) return false
        if (dateRange != other.dateRange) return false
        if (startTime != other.startTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = timeZoneId.hashCode()
        result = 31 * result + validDays.hashCode()
        result = 31 * result + lastVisibleMonth.hashCode()
        result = 31 * result + minutesBeforeEntry.hashCode()
        result = 31 * result + defaultStartTime.hashCode()
        result = 31 * result + dateRange.hashCode()
        result = 31 * result + (startTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PrebookDateTimePickerInfo(" +
                "timeZoneId=$timeZoneId, " +
                "validDays=$validDays, " +
                "lastVisibleMonth=$lastVisibleMonth, " +
                "minutesBeforeEntry=$minutesBeforeEntry, " +
                "defaultStartTime=$defaultStartTime, " +
                "dateRange=$dateRange, " +
                "startTime=$startTime)"
    }
}
