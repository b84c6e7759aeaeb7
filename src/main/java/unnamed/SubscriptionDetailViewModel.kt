/*
 * Display state for a subscription's details, combining plan, status, park, optional vehicle and
 * payment data with flags for whether payment retry, cancellation or update is allowed.
 */
package unnamed

data class SubscriptionDetailViewModel(
    val id: String,
    val contractId: String,
    val planName: String,
    val status: SubscriptionState,
    val park: SubscriptionPark,
    val vehicle: Vehicle?,
    val paymentMethodSelection: PaymentMethodSelectionModel,
    val startDate: String?,
    val paymentInfo: PaymentInfo?,
    val disclaimer: SubscriptionIssue?,
    val cancellationEndDate: CancellationDate?,
    val canRetryPayment: Boolean,
    val canCancelSubscription: Boolean,
    val canUpdateSubscription: Boolean
)
