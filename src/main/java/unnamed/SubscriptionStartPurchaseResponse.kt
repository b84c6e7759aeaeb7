/*
 * Carries a started purchase's operation id and the payment method types it allows.
 */
package unnamed

data class SubscriptionStartPurchaseResponse(val operationId: String, val allowedPaymentMethodTypes: List<PaymentMethodType>)
