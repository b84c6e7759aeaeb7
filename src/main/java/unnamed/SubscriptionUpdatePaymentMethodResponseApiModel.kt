/*
 * Serializable API response that carries the payment method after a subscription update, with
 * equality, hashing and text all built from that single field.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName on the class sets its serial name to this full string, which a format may use to
 * tell types apart in polymorphic data.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.subscriptions.models.SubscriptionUpdatePaymentMethodResponseApiModel")
class SubscriptionUpdatePaymentMethodResponseApiModel(
    @SerialName("paymentMethod") val paymentMethod: PaymentMethodApiModel
) {

    /**
     * Equal only to another instance of this class whose paymentMethod is equal, which matches
     * hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionUpdatePaymentMethodResponseApiModel) return false
        if (paymentMethod != other.paymentMethod) return false
        return true
    }

    override fun hashCode(): Int = paymentMethod.hashCode()

    override fun toString(): String {
        return "SubscriptionUpdatePaymentMethodResponseApiModel(paymentMethod=$paymentMethod)"
    }
}
