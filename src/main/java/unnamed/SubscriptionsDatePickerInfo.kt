package unnamed

/**
 * Model to store data of the date picker , in subscriptions
 */
data class SubscriptionsDatePickerInfo(
    val minDate: DateWrapper,
    val maxDate: DateWrapper,
    val todayDate: DateWrapper,
    var selectedDate: DateWrapper?
)
