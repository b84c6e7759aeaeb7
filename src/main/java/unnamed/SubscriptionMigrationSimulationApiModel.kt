/*
 * Models a serializable subscription-migration simulation with its id, validity, contract, payment
 * method, plate and cost info, and compares instances by value. The SerialName annotation sets the
 * serial name kotlinx.serialization uses for this class to a fixed, fully qualified string that
 * does not depend on this class's package.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.subscriptionsMigration.models.SubscriptionMigrationSimulationApiModel")
class SubscriptionMigrationSimulationApiModel(
    val id: String,
    val validUntil: String,
    val contractId: String,
    val paymentMethodId: String,
    val plate: PlateApiModel,
    val costInfo: CostInfo
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is SubscriptionMigrationSimulationApiModel) {
            return false
        }

        // Two instances are equal only when all six fields match. plate and costInfo are compared
        // through their own equals.
        if (id != other.id) {
            return false
        } else if (validUntil != other.validUntil) {
            return false
        } else if (contractId != other.contractId) {
            return false
        } else if (paymentMethodId != other.paymentMethodId) {
            return false
        } else if (plate != other.plate) {
            return false
        } else if (costInfo != other.costInfo) {
            return false
        }

        return true
    }

    /**
     * Combines the field hashes with multiplier 31, in the same order that equals checks them, so
     * equal objects produce the same hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + validUntil.hashCode()
        result = 31 * result + contractId.hashCode()
        result = 31 * result + paymentMethodId.hashCode()
        result = 31 * result + plate.hashCode()
        result = 31 * result + costInfo.hashCode()
        return result
    }

    /**
     * Prints every field, including the contract and payment method identifiers.
     */
    override fun toString(): String {
        return "SubscriptionMigrationSimulationApiModel(" +
                "id=${id}, " +
                "validUntil=${validUntil}, " +
                "contractId=${contractId}, " +
                "paymentMethodId=${paymentMethodId}, " +
                "plate=${plate}, " +
                "costInfo=${costInfo})"
    }
}
