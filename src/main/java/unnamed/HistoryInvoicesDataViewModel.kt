package unnamed

/**
 * Invoice history: payment groups and the time window in months.
 */
data class HistoryInvoicesDataViewModel(
    val paymentGroups: List<InvoiceDto>,
    val timeWindowInMonths: Int
)
