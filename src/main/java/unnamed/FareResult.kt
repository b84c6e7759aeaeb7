package unnamed

/**
 * A priced fare: the footer's title and message (end date and cost as display strings) and the
 * transaction details to confirm, if any.
 */
data class FareResult(
    val title: String,
    val message: String,
    val viewModel: TransactionDetails2?
)
