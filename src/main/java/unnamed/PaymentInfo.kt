package unnamed

/**
 * The payment line of a subscription detail, by status (built by toStatusInfo): the dates and
 * amounts already formatted for display.
 */
sealed class PaymentInfo {
    data class StatusUnstarted(val dateText: String, val formattedPayment: String) : PaymentInfo()
    data class StatusActive(val dateText: String, val formattedPayment: String) : PaymentInfo()
    data class StatusCancelled(val endDateText: String) : PaymentInfo()
    data class StatusMissingPayment(val formattedPayment: String) : PaymentInfo()
}
