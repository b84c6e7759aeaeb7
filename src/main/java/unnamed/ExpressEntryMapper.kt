package unnamed

import java.time.LocalDateTime

object ExpressEntryMapper {
    /**
     * The end-date choice of a new express entry: from now up to daysToAdd days ahead, the pickers
     * opening on today at the current time, with the end date chosen before (null for none).
     */
    fun toPaymentMethodType(previousEndDate: kotlinx.datetime.LocalDateTime?, daysToAdd: Int): VehicleSnapshot {
        val now = LocalDateTime.now()
        return VehicleSnapshot(
            minimumDate = now.toDateTimeWrapper(),
            maximumDate = now.plusDays(daysToAdd.toLong()).toDateTimeWrapper(),
            selectedDate = now.toLocalDate().toDateWrapper(),
            selectedTime = now.toLocalTime().toTimeWrapper(),
            previousSelectedDate = previousEndDate
        )
    }
}
