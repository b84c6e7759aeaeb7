package unnamed

import kotlinx.datetime.LocalDateTime

/**
 * The end-date choice of the express entry setup: the earliest and latest end dates, the date and
 * time the pickers open on, and the end date chosen before (null for none).
 */
data class VehicleSnapshot(
    val minimumDate: LocalDateTime,
    val maximumDate: LocalDateTime,
    val selectedDate: DateWrapper,
    val selectedTime: TimeOfDay,
    val previousSelectedDate: LocalDateTime?
)
