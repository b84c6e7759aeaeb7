package unnamed

import kotlinx.serialization.Serializable

/**
 * A subscription in full: contract, plan, plates, park, status, dates, payment method and the next
 * or retried payment. endDate, paymentMethod, nextPayment and retryPayment may be absent.
 */
@Serializable
data class SubscriptionApiModel(
    val id: String,
    val contractId: String,
    val parkPlan: ParkPlanApiModel,
    val plates: SafeApiList<PlateApiModel>,
    val park: SubscriptionParkApiModel,
    val status: String,
    val startDate: String,
    val endDate: String? = null,
    val paymentMethod: PaymentMethodApiModel? = null,
    val nextPayment: PriceApiModel? = null,
    val retryPayment: DiscountApiModel? = null,
    val allowedPaymentMethodTypes: SafeApiList<String>
)
