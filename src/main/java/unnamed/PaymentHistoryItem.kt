package unnamed

import com.solvezo.empark.data.api.common.models.Price

/**
 * One payment of the invoices list: its billing document id (null while no invoice is issued),
 * what was charged, when, and with which method.
 */
class PaymentHistoryItem(
    val id: String?,
    val price: Price,
    val chargedDate: String,
    val paymentMethod: PaymentMethod
)
