/*
 * Holds a subscription migration's simulation, vehicle, a private price string and whether a
 * biometrics dialog should show. Its equals, hashCode and toString each use all four fields.
 */
package unnamed

class SubscriptionMigrationDetails(
    val simulation: SubscriptionSimulation,
    val vehicle: Vehicle,
    private val price: String,
    val shouldShowBiometricsDialog: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SubscriptionMigrationDetails) return false

        if (simulation != other.simulation) return false
        if (vehicle != other.vehicle) return false
        // price takes part in equality even though it is private, so two details that differ only
        // in price are unequal.
        if (price != other.price) return false
        if (shouldShowBiometricsDialog != other.shouldShowBiometricsDialog) return false

        return true
    }

    override fun hashCode(): Int {
        var result = simulation.hashCode()
        result = 31 * result + vehicle.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + shouldShowBiometricsDialog.hashCode()
        return result
    }

    /**
     * The printed label is SubscriptionMigrationTransactionDetailsViewModel, not this class's
     * name, so logs show that label.
     */
    override fun toString(): String {
        return "SubscriptionMigrationTransactionDetailsViewModel(" +
            "simulation=$simulation, " +
            "vehicle=$vehicle, " +
            "price=$price, " +
            "shouldShowBiometricsDialog=$shouldShowBiometricsDialog" +
            ")"
    }
}
