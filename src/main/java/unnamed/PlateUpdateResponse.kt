/*
 * Models the serialized reply to a plate update, which carries one plate. Two replies are equal,
 * and hash alike, exactly when their plates are equal.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Vehicle update API response
 *
 * @property plate vehicles data to update
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.subscriptions.models.SubscriptionUpdatePlateResponseApiModel")
internal class PlateUpdateResponse(
    val plate: PlateApiModel,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlateUpdateResponse) return false

        if (plate != other.plate) return false

        return true
    }

    override fun hashCode(): Int {
        return plate.hashCode()
    }

    override fun toString(): String {
        // The text uses the short class name from the serial name, not this class's own name.
        return "SubscriptionUpdatePlateResponseApiModel(plate=$plate)"
    }
}
