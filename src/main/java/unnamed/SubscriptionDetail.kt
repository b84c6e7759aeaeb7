/*
 * Domain record of one subscription: its plan, plates, park and state, its optional dates and
 * payment details, and the payment method types it accepts.
 */
package unnamed

import kotlinx.datetime.LocalDateTime

data class SubscriptionDetail(
    val id: String,
    val contractId: String,
    val plan: SubscriptionPlan,
    val plates: List<VehiclePlate>,
    val park: SubscriptionParkDto,
    val status: SubscriptionState,
    val startDate: LocalDateTime?,
    val endDate: LocalDateTime?,
    val paymentMethod: PaymentMethod?,
    val nextPayment: BillingPeriod?,
    val retryPayment: CancellationInfo?,
    val allowedPaymentMethodTypes: List<PaymentMethodType>
)
