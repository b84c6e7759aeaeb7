package unnamed

import android.content.Context

/**
 * Presenter contract adding invoice display and retry callbacks to BasePresenterContract.
 */
interface InvoicePresenterContract : BasePresenterContract {
    fun showInvoice(context: Context, invoiceId: String?)
    fun onRetry(retryCount: Int)
}
