/*
 * Carries one payment method's identifiers, type and optional description; it is Serializable.
 */
package unnamed

import java.io.Serializable

data class PaymentMethodVSO(
	val id: String,
	val documentId: String,
	val type: PaymentMethodType,
	val descriptionInfo: String?
) : Serializable
