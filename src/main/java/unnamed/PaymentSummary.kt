package unnamed

import com.solvezo.empark.data.api.common.models.Price
import kotlinx.datetime.LocalDateTime

/**
 * One payment of the user's history: what was charged, when, with which method, and its invoice.
 */
data class PaymentSummary(
    val id: String,
    val price: Price,
    val dateTime: LocalDateTime?,
    val paymentMethod: PaymentMethod,
    val billingDocumentId: String?,
)
