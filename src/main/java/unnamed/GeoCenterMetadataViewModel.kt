/*
 * Holds two nullable maps built from a GeoCenterMetadata and answers requirement and service
 * queries by passing one map to EntityHelper. Each query returns null when its map is null.
 * Equality, hashing and toString cover both maps.
 */
package unnamed

import java.io.Serializable

class GeoCenterMetadataViewModel(
    private val requirements: Map<String, Any?>?,
    private val functionalities: Map<String, Any?>?
) : Serializable {
    fun getRequirements() = requirements?.let(EntityHelper::requirementKeys)

    fun isServiceAvailable() = functionalities?.let(EntityHelper::isServiceAvailable)
    fun isRoutingEnabled() = functionalities?.let(EntityHelper::isRoutingEnabled)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeoCenterMetadataViewModel) return false

        if (requirements != other.requirements) return false
        if (functionalities != other.functionalities) return false

        return true
    }

    override fun hashCode(): Int {
        // A null map hashes as 0, so two instances whose maps are both null hash alike.
        var result = requirements?.hashCode() ?: 0
        result = 31 * result + (functionalities?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GeoCenterMetadataViewModel(requirements=$requirements, functionalities=$functionalities)"
    }

    /**
     * termsToMap and flagsToMap are only called on non-null parts; a null part stays null instead
     * of becoming an empty map.
     */
    constructor(payload: GeoCenterMetadata) : this(
        payload.requirements?.termsToMap(),
        payload.functionalities?.flagsToMap()
    )

    companion object
}
