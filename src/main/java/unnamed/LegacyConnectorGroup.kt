/*
 * Serializable model of a connector group: its definition, its availability, an optional
 * minimum-cost description and its connectors, with equality based on the values of all four
 * fields.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.electricVehicle.models.LegacyConnectorGroupApiModel")
class LegacyConnectorGroup(
    val groupDefinition: ConnectorGroupDefinitionApiModel,
    val availability: ConnectorGroupAvailabilityApiModel,
    val minimumCostPerUnitDescription: String? = null,
    val connectors: SafeApiList<LegacyConnectorApiModel>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LegacyConnectorGroup) return false

        if (groupDefinition != other.groupDefinition) return false
        if (availability != other.availability) return false
        if (minimumCostPerUnitDescription != other.minimumCostPerUnitDescription) return false
        if (connectors != other.connectors) return false

        return true
    }

    /**
     * Folds the fields in the same order that equals compares them, multiplying by 31 at each
     * step; a null description adds 0, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = groupDefinition.hashCode()
        result = 31 * result + availability.hashCode()
        result = 31 * result + (minimumCostPerUnitDescription?.hashCode() ?: 0)
        result = 31 * result + connectors.hashCode()
        return result
    }

    override fun toString(): String {
        return "LegacyConnectorGroupApiModel(groupDefinition=$groupDefinition, availability=$availability, minimumCostPerUnitDescription=$minimumCostPerUnitDescription, connectors=$connectors)"
    }
}
