/*
 * Bundles the available payment method types with a nullable default method and is marked
 * java.io.Serializable.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod
import java.io.Serializable

data class PaymentMethodsInfo(
    val availablePaymentMethodTypes: List<PaymentMethod.Type>,
    val defaultPaymentMethod: PaymentMethod?,
) : Serializable
