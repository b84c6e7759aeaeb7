package unnamed

import com.solvezo.empark.data.api.offenses.models.OffensePaymentError
import com.solvezo.empark.data.api.offenses.models.OffensePaymentResponse

/**
 * Receives the result of an offense payment pushed on the server-events channel.
 */
interface PaymentCallbacks {
    fun onPaymentError(error: OffensePaymentError?)
    fun onPaymentResponse(payment: OffensePaymentResponse?)
}
