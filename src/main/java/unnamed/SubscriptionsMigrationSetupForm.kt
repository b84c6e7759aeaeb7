/*
 * Collects what a subscription migration needs: the analog subscription, the vehicle, the allowed
 * payment method types and a payment method that may be set later. Equality, hashing and toString
 * cover all four values.
 */
package unnamed

class SubscriptionsMigrationSetupForm(val subscription: AnalogSubscriptionSummary, val vehicle: VehicleViewModel, val allowedPaymentMethodTypes: List<PaymentMethodType>, var paymentMethod: PaymentMethodViewModel?) {

    /**
     * True once a payment method is set. The property is mutable, so the answer can change after
     * construction.
     */
    fun hasPaymentMethod() = paymentMethod != null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionsMigrationSetupForm) return false

        if (subscription != other.subscription) return false
        if (vehicle != other.vehicle) return false
        if (allowedPaymentMethodTypes != other.allowedPaymentMethodTypes) return false
        if (paymentMethod != other.paymentMethod) return false

        return true
    }

    /**
     * The hash depends on the mutable paymentMethod, so assigning it changes the hash of a form
     * already held as a key in a hash-based set or map.
     */
    override fun hashCode(): Int {
        var  result = subscription.hashCode()
        result = 31 * result + vehicle.hashCode()
        result = 31 * result + allowedPaymentMethodTypes.hashCode()
        result = 31 * result + (paymentMethod?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SubscriptionsMigrationSetupForm(subscription=$subscription, vehicle=$vehicle, allowedPaymentMethodTypes=$allowedPaymentMethodTypes, paymentMethod=$paymentMethod)"
    }
}
