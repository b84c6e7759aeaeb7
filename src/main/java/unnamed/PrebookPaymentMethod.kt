package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod
import java.io.Serializable

/**
 * The payment method chosen for a prebook: its id and its kind.
 */
class PrebookPaymentMethod(
    private val id: String,
    private val kind: PaymentMethod.Type,
) : Serializable {
    fun id(): String = id

    fun kind(): PaymentMethod.Type = kind
}
