package unnamed

/**
 * A payment method type the user can add: where its creation goes on ([navigationTarget]) and an
 * optional [alert] to show first.
 */
data class ParkingProduct2(
    val type: PaymentMethodType,
    val navigationTarget: NavigationTarget,
    val alert: AlertModel?,
)
