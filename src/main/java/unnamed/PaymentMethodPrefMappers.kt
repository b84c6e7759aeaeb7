/*
 * Maps stored payment method preferences to and from the API model, keeping the type as a name
 * string that reads back as UNKNOWN when it is missing or unmatched.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod

/*
 * Converts PaymentMethodPrefModel to PaymentMethod and vice versa.
 */

fun PaymentMethodPrefModel.toPaymentMethod(): PaymentMethod =
    PaymentMethod(
        id = this.id,
        documentId = this.documentId,
        description = this.description,
        type = type?.let {
            try {
                // valueOf throws on a name with no matching constant, so that case falls back to
                // UNKNOWN.
                PaymentMethod.Type.valueOf(it)
            } catch (e: IllegalArgumentException) {
                PaymentMethod.Type.UNKNOWN
            }
        } ?: PaymentMethod.Type.UNKNOWN
    )

/**
 * The stored name comes from toModelType(), so it reads back only if it matches a
 * PaymentMethod.Type constant.
 */
fun PaymentMethod.toPaymentMethodPrefModel(): PaymentMethodPrefModel =
    PaymentMethodPrefModel(
        id = this.id,
        documentId = this.documentId,
        type = type.toModelType().name,
        description = this.description
    )
