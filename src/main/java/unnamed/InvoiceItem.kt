package unnamed

/**
 * One row of the invoices list: a month header, the empty state, the retry section, or an invoice
 * card with the file name its PDF is stored under.
 */
sealed class InvoiceItem {
    data class DateHeader(val title: String) : InvoiceItem()
    data object EmptyState : InvoiceItem()
    data class Retry(val retryCount: Int) : InvoiceItem()
    class Invoice(val filename: String?, val card: CardContent) : InvoiceItem()
}
