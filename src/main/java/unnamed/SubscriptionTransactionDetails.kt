/*
 * Value holder for a subscription purchase. Equality and hashing both cover all four fields, so
 * equal details hash alike.
 */
package unnamed

class SubscriptionTransactionDetails(
        val promise: SubscriptionPurchasePromiseViewModel,
        val vehicle: Vehicle,
        val firstPayment: SubscriptionFirstPayment,
        val shouldShowBiometricsDialog: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only instances of this class compare; anything else is simply unequal.
        if (other !is SubscriptionTransactionDetails) return false

        if (promise != other.promise) return false
        if (vehicle != other.vehicle) return false
        if (firstPayment != other.firstPayment) return false
        if (shouldShowBiometricsDialog != other.shouldShowBiometricsDialog) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step computes 31 * result + next hash, so reordering the fields changes the hashes.
        var result = promise.hashCode()
        result = 31 * result + vehicle.hashCode()
        result = 31 * result + firstPayment.hashCode()
        result = 31 * result + shouldShowBiometricsDialog.hashCode()
        return result
    }

    override fun toString(): String {
        // Printed as SubscriptionTransactionDetailsViewModel, not the class name.
        return "SubscriptionTransactionDetailsViewModel(promise=$promise, vehicle=$vehicle, firstPayment=$firstPayment, shouldShowBiometricsDialog=$shouldShowBiometricsDialog)"
    }


}
