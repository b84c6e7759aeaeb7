package unnamed

/**
 * One express entry of the list: its id, the plate shown as title, its status, the payment method
 * (null for none) and the formatted end date (null for none).
 */
data class ExpressEntryItemViewModel(
    val id: String,
    val title: String,
    val status: ConnectionStatus,
    val paymentMethod: PaymentMethod?,
    val limitDate: String?
)
