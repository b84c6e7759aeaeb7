/*
 * Serializable model for a connector group's availability text, read from the JSON keys "short"
 * and "long"; equality, hash and string form are written by hand from both fields.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.electricVehicle.models.ConnectorGroupAvailabilityDescriptionApiModel")
class ConnectorGroupAvailabilityDescriptionApiModel(
        @SerialName("short")
        val shortDescription: String,
        @SerialName("long")
        val longDescription: String
) {
    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        if (other !is ConnectorGroupAvailabilityDescriptionApiModel) return false

        if (shortDescription != other.shortDescription) return false
        if (longDescription != other.longDescription) return false

        return true
    }

    override fun hashCode(): Int {
        var result = shortDescription.hashCode()
        // Multiplying by 31 before adding keeps field order in the hash, so short "a" with long
        // "b" usually hashes differently from the reverse.
        result = 31 * result + longDescription.hashCode()
        return result
    }

    override fun toString(): String {
        return "ConnectorGroupAvailabilityDescriptionApiModel(short=$shortDescription, long=$longDescription)"
    }

}
