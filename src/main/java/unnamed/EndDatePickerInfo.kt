/*
 * Holds the bounds, today's date, a default time and the chosen end for an end date-and-time
 * picker, and is Serializable so it can be passed whole. The date getters drop the time from the
 * stored date-times. The time getters pick the clock time to show for a chosen day.
 */
package unnamed

import java.io.Serializable
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

data class EndDatePickerInfo(
    private val minEndDate: LocalDateTime,
    private val maxEndDate: LocalDateTime,
    private val datePickerTodayDate: LocalDate,
    private val timePickerDefaultTime: LocalTime,
    private var endDate: LocalDateTime?
) : Serializable {

    fun getMaxEndDate() = maxEndDate.toLocalDate()

    fun getMinEndDate() = minEndDate.toLocalDate()

    fun getEndDate() = endDate?.toLocalDate()

    fun getDatePickerTodayDate() = datePickerTodayDate

    fun getEndDateTime() = endDate

    fun getMaxEndDateTime() = maxEndDate

    fun getMinEndDateTime() = minEndDate

    /**
     * The first non-null value wins: the stored end time, then the minimum time, then the maximum
     * time, then the default.
     */
    fun getEndTime(selectedDate: LocalDate) =
        endDate?.toLocalTime() ?: getMinEndTime(selectedDate) ?: getMaxEndTime(selectedDate) ?: timePickerDefaultTime

    fun getMaxEndTime(selectedDate: LocalDate): LocalTime? = (selectedDate == maxEndDate.toLocalDate()) ifOrNull { maxEndDate.toLocalTime() }

    fun getMinEndTime(selectedDate: LocalDate): LocalTime? = (selectedDate == minEndDate.toLocalDate()) ifOrNull { minEndDate.toLocalTime() }

    fun setEndDate(endDate: LocalDateTime?) {
        this.endDate = endDate
    }
}
