/*
 * Pairs a payment method type with an optional creation target and an optional alert.
 */
package unnamed

data class PaymentMethodTypeInfo(
    val type: PaymentMethodType,
    val create: NavigationTarget?,
    val additionalInfo: AlertModel?
)
