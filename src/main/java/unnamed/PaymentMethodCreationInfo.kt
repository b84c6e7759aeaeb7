package unnamed

/**
 * A payment method type the user can add: where its creation goes on ([navigationTarget]) and an
 * optional [alert] to show first.
 */
data class PaymentMethodCreationInfo(
    val type: PaymentMethodType,
    val navigationTarget: NavigationTarget,
    val alert: AlertModel?,
)
