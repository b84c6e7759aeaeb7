package unnamed

/**
 * The subscription setup form: the park and plan chosen, the start date range, and the vehicle
 * and payment method picked so far.
 */
data class SubscriptionSetupForm(
    val operationId: String,
    val park: SubscriptionParkModel,
    val plan: SubscriptionPlanViewModel,
    val paymentMethodTypes: List<PaymentMethodType>,
    val dateRange: SubscriptionsDatePickerInfo,
    var vehicle: Vehicle?,
    var paymentMethod: PaymentMethod?
)
