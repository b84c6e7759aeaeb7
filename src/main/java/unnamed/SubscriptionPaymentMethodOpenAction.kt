/*
 * An action event with a fixed name. Its data is built once, at construction, from whether a
 * default payment method exists and its optional type.
 */
package unnamed

class SubscriptionPaymentMethodOpenAction(
    hasDefaultPaymentMethod: Boolean,
    defaultPaymentMethodType: String?
) : ActionEvent {
    override val name: String get() = "SUBSCRIPTION_PAYMENT_METHOD_OPEN"
    override val data: AnalyticsParamsProvider = DefaultPaymentMethodParams(
        hasDefaultPaymentMethod = hasDefaultPaymentMethod,
        defaultPaymentMethodType = defaultPaymentMethodType
    )
}
