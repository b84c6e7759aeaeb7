package unnamed

internal object PaymentWarningResolver {

    private fun findActiveWarning(
        paymentMethods: List<PaymentMethodGroupItem>,
    ): PaymentMethodAlert.Blacklisted? =
        if (paymentMethods.any { it.isBlacklisted }) PaymentMethodAlert.Blacklisted.instance else null

    private fun findExpiredWarning(
        paymentMethods: List<PaymentMethodGroupItem>,
    ): PaymentMethodAlert.Expired? =
        if (paymentMethods.any { it.state == PaymentMethodState.EXPIRED }) PaymentMethodAlert.Expired.instance else null

    private fun findExpiringWarning(
        paymentMethods: List<PaymentMethodGroupItem>,
    ): PaymentMethodAlert.Expiring? =
        if (paymentMethods.any { it.state == PaymentMethodState.EXPIRING }) PaymentMethodAlert.Expiring.instance else null

    private fun findDebtWarning(userDebt: UserDebt): PaymentMethodAlert.UserDebt? =
        if (userDebt.hasDebt) {
            // Debt with a null total yields no debt alert, so the checks fall through to payment
            // method states.
            userDebt.total?.let {
                PaymentMethodAlert.UserDebt(
                    debtValue = DebtMessageFormatter.DefaultFormatter.format(it)
                )
            }
        } else {
            null
        }

    fun resolve(
        groups: List<PaymentMethodGroup>,
        userDebt: UserDebt,
    ): PaymentMethodAlert? {
        // Groups are flattened, so a warning fires when any method in any group matches. Empty
        // groups give no method warning.
        val paymentMethods = groups.flatMap { it.paymentMethods }
        // Only one alert is returned. Priority runs debt, blacklisted, expired, expiring, and each
        // check runs only if the earlier ones gave null.
        return findDebtWarning(userDebt)
            ?: findActiveWarning(paymentMethods)
            ?: findExpiredWarning(paymentMethods)
            ?: findExpiringWarning(paymentMethods)
    }
}
