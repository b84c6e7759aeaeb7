/*
 * Presenter contract that shows product history and opens an invoice or refund by document id.
 */
package unnamed

import android.content.Context

/**
 * Invoice (Factura) View
 */
interface BillingDocumentPresenterContract: BasePresenterContract {
    fun showHistoryProduct(historyProductViewModel: ParkingActivity)

    fun openInvoice(context: Context, invoiceDocumentId: String)
    fun openRefund(context: Context, refundDocumentId: String)
}
