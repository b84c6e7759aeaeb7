/*
 * Picks at most one payment alert, by fixed priority: debt first, then any blacklisted method,
 * then any expired method, then any expiring method. resolve flattens every group into one list,
 * and each private finder returns its alert or null, so the elvis chain falls through to the next
 * check. An empty group list can still yield the debt alert.
 */
package unnamed

internal object PaymentWarningResolver {

    private fun findActiveWarning(
        paymentMethods: List<PaymentMethodGroupItem>,
    ): PaymentMethodAlert.PaymentMethodBlacklisted? =
        if (paymentMethods.any { it.blacklisted }) PaymentMethodAlert.PaymentMethodBlacklisted else null

    private fun findExpiredWarning(
        paymentMethods: List<PaymentMethodGroupItem>,
    ): PaymentMethodAlert.PaymentMethodExpired? =
        if (paymentMethods.any { it.state == PaymentMethodStatus.EXPIRED }) PaymentMethodAlert.PaymentMethodExpired else null

    private fun findExpiringWarning(
        paymentMethods: List<PaymentMethodGroupItem>,
    ): PaymentMethodAlert.PaymentMethodExpiring? =
        if (paymentMethods.any { it.state == PaymentMethodStatus.EXPIRING }) PaymentMethodAlert.PaymentMethodExpiring else null

    private fun findDebtWarning(userDebt: UserDebt): PaymentMethodAlert.UserDebt? =
        if (userDebt.hasDebt) {
            // Debt flagged with a null total gives no alert, so the chain goes on to the method
            // checks even though hasDebt is true.
            userDebt.total?.let {
                PaymentMethodAlert.UserDebt(
                    total = it.formatPrice()
                )
            }
        } else {
            null
        }

    fun resolve(
        groups: List<PaymentMethodGroup>,
        userDebt: UserDebt,
    ): PaymentMethodAlert? {
        val paymentMethods = groups.flatMap { it.paymentMethods }
        return findDebtWarning(userDebt)
            ?: findActiveWarning(paymentMethods)
            ?: findExpiredWarning(paymentMethods)
            ?: findExpiringWarning(paymentMethods)
    }
}
