/*
 * Pairs a payment method's type and display type with title and message text.
 */
package unnamed

internal data class PaymentMethodAdditionalInfo(
        val type: PaymentMethodType,
        val displayType: PaymentDisplayType,

        val title: String,
        val message: String
)
