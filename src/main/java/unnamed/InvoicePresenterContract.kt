package unnamed

import android.content.Context

/**
 * View contract adding invoice display and retry callbacks to BaseScreenView.
 */
interface InvoicePresenterContract : BasePresenterContract {
    fun showInvoice(context: Context, invoiceId: String?)
    fun onRetry(retryCount: Int)
}
