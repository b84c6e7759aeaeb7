/*
 * Alerts a payment method can raise; only user debt carries data, a text total.
 */
package unnamed

sealed interface PaymentMethodAlert {
    data object PaymentMethodExpired : PaymentMethodAlert

    data object PaymentMethodExpiring : PaymentMethodAlert

    data object PaymentMethodBlacklisted : PaymentMethodAlert

    data class UserDebt(
        val total: String,
    ) : PaymentMethodAlert
}
