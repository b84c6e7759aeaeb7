package unnamed

/**
 * What the setup of a subscription starts from: the purchase operation, park and plan, the
 * payment methods allowed, the start dates offered and the vehicle preselected.
 */
data class SubscriptionSetupState(
    val operationId: String,
    val park: SubscriptionParkModel,
    val plan: SubscriptionPlanViewModel,
    val paymentMethodSelection: PaymentMethodSelectionModel,
    val dateSelection: SubscriptionsDatePickerInfo,
    val selectedVehicle: Vehicle?
)
