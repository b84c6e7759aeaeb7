package unnamed

/**
 * Model to store data of the date picker , in subscriptions
 */
data class SubscriptionsDatePickerInfo(
    val minDate: LocalDate2,
    val maxDate: LocalDate2,
    val todayDate: LocalDate2,
    var selectedDate: LocalDate2?
)
