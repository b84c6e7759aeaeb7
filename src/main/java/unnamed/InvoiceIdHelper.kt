package unnamed

/**
 * The name an invoice's PDF is stored under in the app's files.
 */
object InvoiceIdHelper {
    fun fileNameFor(invoiceId: String): String = "invoice_$invoiceId.pdf"
}
