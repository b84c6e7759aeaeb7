package unnamed

/**
 * The invoices screen as its presenter sees it.
 */
interface InvoicesView : BaseScreenView, LoadingView {
    fun showItems(models: List<InvoiceItem>)
    fun showInvoiceUnavailable()
    fun showDownloadError()
    fun openDocument(filename: String)
}
