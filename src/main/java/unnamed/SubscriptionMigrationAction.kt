/*
 * Analytics event with a fixed name whose parameters record whether a default payment method
 * exists and its type.
 */
package unnamed

class SubscriptionMigrationAction(
    hasDefaultPaymentMethod: Boolean,
    defaultPaymentMethodType: String?
) : ActionEvent {
    override val name: String
        get() = "SUBSCRIPTION_MIGRATION_PAYMENT_METHOD_OPEN"

    override val data: AnalyticsParamsProvider = DefaultPaymentMethodParams(
        hasDefaultPaymentMethod = hasDefaultPaymentMethod,
        defaultPaymentMethodType = defaultPaymentMethodType
    )
}
