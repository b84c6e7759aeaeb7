package unnamed

import java.io.Serializable

/**
 * The payment the user confirmed: which offense simulation is paid with which payment method.
 */
data class PaymentOperation(
    val simulationId: String,
    val paymentMethodId: String
) : Serializable
