package unnamed

/**
 * One month of the invoices list: its title and the payments charged in it.
 */
class InvoiceDto(val title: String, val items: List<PaymentHistoryItem>)
