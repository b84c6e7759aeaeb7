/*
 * Pairs a charging station summary with one connector and the payment method types allowed for it.
 * The id is private, but it still takes part in equality, hashing and the string form, so two
 * points with the same station and connector but different ids are not equal.
 */
package unnamed

import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationSummary

class ChargingPoint(
    private val id: String,
    val chargingStation: ChargingStationSummary,
    val connector: SimpleConnector,
    val allowedPaymentMethodTypes: List<PaymentMethodType>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChargingPoint) return false
        if (id != other.id) return false
        if (chargingStation != other.chargingStation) return false
        if (connector != other.connector) return false
        // List equality is order-sensitive, so the same types in a different order make two points
        // unequal.
        if (allowedPaymentMethodTypes != other.allowedPaymentMethodTypes) return false
        return true
    }

    /**
     * Combines the four fields in the order equals uses them, with multiplier 31, so equal points
     * always hash equally.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + chargingStation.hashCode()
        result = 31 * result + connector.hashCode()
        result = 31 * result + allowedPaymentMethodTypes.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChargingPoint(id=$id, chargingStation=$chargingStation," +
            " connector=$connector, allowedPaymentMethodTypes=$allowedPaymentMethodTypes)"
    }
}
