/*
 * Serializable value object for one subscription plan, holding a contract id, a park, a plan name,
 * a description and two prices kept as text, with equality, hashing and printing all defined over
 * those six fields.
 */
package unnamed

import java.io.Serializable

class AnalogSubscriptionVSO(
    val contractId: String,
    val park: SubscriptionParkVSO,
    val planName: String,
    val description: String,
    val analogPrice: String,
    val digitalPrice: String
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalogSubscriptionVSO) return false

        if (contractId != other.contractId) return false
        if (park != other.park) return false
        if (planName != other.planName) return false
        if (description != other.description) return false
        if (analogPrice != other.analogPrice) return false
        if (digitalPrice != other.digitalPrice) return false

        return true
    }

    /**
     * Folds the six field hashes in declaration order with the multiplier 31, over the same fields
     * equals compares, so equal objects hash alike; park contributes whatever its own hashCode
     * returns.
     */
    override fun hashCode(): Int {
        var result = contractId.hashCode()
        result = 31 * result + park.hashCode()
        result = 31 * result + planName.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + analogPrice.hashCode()
        result = 31 * result + digitalPrice.hashCode()
        return result
    }

    override fun toString(): String {
        return "AnalogSubscriptionVSO(" +
                "contractId=$contractId, " +
                "park=$park, planName=$planName, " +
                "description=$description, " +
                "analogPrice=$analogPrice, " +
                "digitalPrice=$digitalPrice)"
    }
}
