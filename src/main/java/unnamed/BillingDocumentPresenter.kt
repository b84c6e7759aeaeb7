/*
 * Shows a parking activity as a card and opens its invoice or refund documents. showHistoryProduct
 * builds the card directly when there is no financial transaction id. Otherwise it first fetches
 * the transaction and shows a generic error if that fails. Invoices and refunds both go through
 * openDocument, which shows an existing local file or else downloads into a new one. Both async
 * requests are added to disposables, which onDestroy cancels after clearing the view.
 */
package unnamed

import android.content.Context

class BillingDocumentPresenter(
    private val detailInteractor: TransactionRepository,
    private val billingInteractor: BillingDocumentInteractor,
    private val stringsManager: LocalizedResources,
    val eventsFacade: EventsFacade
) : BillingDocumentPresenterContract {

    private var view: DocumentScreen? = null
    private var disposables = CancellableJobs()

    override fun attachView(view: BaseScreenView) {
        // Any view that is not a DocumentScreen makes this cast throw a ClassCastException.
        this.view = view as DocumentScreen
    }

    override fun onDestroy() {
        this.view = null
        disposables.cancelAll()
    }

    /**
     * The throwable is ignored, so every failure shows the same generic error.
     */
    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }

    override fun showHistoryProduct(historyProductViewModel: ParkingActivity) {
        val transactionId = historyProductViewModel.financialTransactionId
        if (transactionId == null) {
            showHistoryDetails(historyProductViewModel)
            return
        }

        view?.showLoading()
        val request = detailInteractor.fetchTransaction(transactionId) { result ->
            view?.hideLoading()
            when (result) {
                is DataResult.Success -> showHistoryDetails(historyProductViewModel, result.dataValue)
                is DataResult.Failure -> onError(null)
            }
        }

        request.addTo(disposables)
    }

    override fun openInvoice(context: Context, invoiceDocumentId: String) {
        val filename = InvoiceIdHelper.fileNameFor(invoiceDocumentId)
        openDocument(context, invoiceDocumentId, filename, InvoiceDownloadEvent())
    }

    override fun openRefund(context: Context, refundDocumentId: String) {
        val filename = InvoiceIdHelper.refundFilename(refundDocumentId)
        openDocument(context, refundDocumentId, filename, RefundDownloadEvent())
    }

    private fun openDocument(context: Context, billingDocumentId: String, filename: String, event: ActionEvent) {
        if (FileStorage.fileExists(context, filename)) {
            view?.showDocument(filename)
        } else {
            downloadDocument(context, billingDocumentId, filename, event)
        }
    }

    private fun downloadDocument(context: Context, billingDocumentId: String, filename: String, event: ActionEvent) {
        val file = FileStorage.createFile(context, filename)
        // If the file cannot be created, the view is refreshed and no download starts.
        if (file == null) {
            view?.refresh()
            return
        }

        view?.showLoading()
        // The interactor gets the raw bytes through this callback, which writes them into the
        // created file and reports success.
        val saveDocument: (ByteArray) -> DataResult<Unit> = { byteArray ->
            FileStorage.writeBytesToFile(byteArray, file)
            DataResult.Success(Unit)
        }
        val request = billingInteractor.downloadDocument(billingDocumentId, saveDocument) { result ->
            view?.hideLoading()
            when (result) {
                is DataResult.Success -> {
                    view?.showDocument(filename)
                    // The download event is dispatched only after a successful save.
                    eventsFacade.dispatchActionEvent(event, true)
                }
                is DataResult.Failure -> {
                    // The partial file is removed on failure. Without this, a later openDocument
                    // call would find it through fileExists and show an incomplete document.
                    file.delete()
                    view?.refresh()
                }
            }
        }
        request.addTo(disposables)
    }

    private fun showHistoryDetails(
        historyProductViewModel: ParkingActivity,
        transactionViewModel: HistoryTransaction? = null
    ) {
        val viewConfig = historyProductViewModel.toCard(stringsManager, transactionViewModel)
        view?.setViewConfig(viewConfig)
    }
}
