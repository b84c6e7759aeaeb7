/*
 * Drives an invoices screen. Retrying loads the invoice list and shows its items, an empty state
 * or a retry row. Opening an invoice uses its stored file if there is one, and otherwise downloads
 * the bytes into a new file first. Results only reach a view after attachView. Every asynchronous
 * request is added to one job set, which onDestroy cancels.
 */
package unnamed


import android.content.Context
import java.io.File

class InvoicePresenter(
    private val invoicesInteractor: AsyncResultSource,
    private val billingInteractor: BillingDocumentInteractor,
    private val stringsManager: LocalizedResources,
    private val eventsFacade: EventsFacade
) : InvoicePresenterContract {
    private var view: InvoicesView? = null
    private val disposables = CancellableJobs()

    override fun attachView(view: BaseScreenView) {
        // The cast throws ClassCastException if the view passed in is not an InvoicesView.
        this.view = view as InvoicesView
    }

    override fun onDestroy() {
        // With the view cleared, late callbacks reach no view; cancelAll then cancels pending
        // requests.
        view = null
        disposables.cancelAll()
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }

    override fun showInvoice(context: Context, invoiceId: String?) {
        if (invoiceId == null) {
            view?.showInvoiceUnavailable()
            return
        }
        // openOrDownloadDocument checks for an existing file under the name derived from the id.
        openOrDownloadDocument(context, invoiceId, InvoiceIdHelper.fileNameFor(invoiceId), InvoiceDownloadEvent())
    }

    private fun openOrDownloadDocument(
        context: Context,
        billingDocumentId: String,
        filename: String,
        event: ActionEvent
    ) = if (FileStorage.fileExists(context, filename)) {
        view?.openDocument(filename)
    } else {
        downloadAndOpenDocument(context, billingDocumentId, filename, event)
    }

    private fun downloadAndOpenDocument(
        context: Context,
        billingDocumentId: String,
        filename: String,
        event: ActionEvent
    ) {
        // When createFile returns null, no request is made and the download error shows at once.
        val file: File? = FileStorage.createFile(context, filename)
        if (file != null) {
            view?.showLoading()
            // The first lambda writes the received bytes into the file. The second gets the
            // outcome and hides loading, then either opens the document and dispatches the event
            // with true, or cleans up and shows an error.
            billingInteractor.downloadDocument(billingDocumentId, { data ->
                FileStorage.writeBytesToFile(data, file)
                DataResult.Success(Unit)
            },
                {
                    view?.hideLoading()
                    when(it) {
                        is DataResult.Success -> {
                            view?.openDocument(filename)
                            eventsFacade.dispatchActionEvent(event, true)
                        }
                        is DataResult.Failure -> {
                            // openOrDownloadDocument opens any file that exists, so a leftover
                            // file after a failure would later be opened instead of downloaded
                            // again.
                            file.delete()
                            view?.showDownloadError()
                        }
                    }
                }
            ).addTo(disposables)
        } else {
            view?.showDownloadError()
        }
    }

    private fun showInvoices(result: DataResult.Success<HistoryInvoicesDataViewModel>) {
        // An empty payment group list shows the single EmptyState item instead of an empty list.
        if (result.dataValue.paymentGroups.isEmpty()) {
            view?.showItems(listOf(InvoiceItem.EmptyState))
        } else {
            view?.showItems(
                result.dataValue.paymentGroups.mapToItems(stringsManager)
            )
        }
    }

    /**
     * The error code only goes into the Retry item shown on failure, so the same code is offered
     * again.
     */
    override fun onRetry(errorCode: Int) {
        view?.showLoading()
        invoicesInteractor.requestData(
            {
                view?.hideLoading()
                when(it) {
                    is DataResult.Success -> showInvoices(it)
                    is DataResult.Failure -> view?.showItems(
                        listOf(InvoiceItem.Retry(errorCode))
                    )
                }
            }
        ).addTo(disposables)
    }
}
