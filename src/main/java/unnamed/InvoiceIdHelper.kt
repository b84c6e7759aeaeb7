package unnamed

/**
 * The names an invoice's and a refund's PDF are stored under in the app's files.
 */
object InvoiceIdHelper {
    fun fileNameFor(invoiceId: String): String = "invoice_$invoiceId.pdf"
    fun refundFilename(refundId: String): String = "refund_$refundId.pdf"
}
