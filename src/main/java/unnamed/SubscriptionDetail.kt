package unnamed

/**
 * Dates, payment method, next payment and retry payment are optional; plates may be empty.
 */
data class SubscriptionDetail(
    val id: String,
    val contractId: String,
    val plan: SubscriptionPlan,
    val plates: List<LicensePlate>,
    val park: SubscriptionPark3,
    val status: SubscriptionStatus2,
    val startDate: DateValue?,
    val endDate: DateValue?,
    val paymentMethod: ListRef?,
    val nextPayment: BillingPeriod?,
    val retryPayment: CancellationInfo?,
    val allowedPaymentMethodTypes: List<ServiceKind>
)
