/*
 * A serializable connector model whose SerialName is the fully qualified API model name, so its
 * serial descriptor carries that name rather than this class's own.
 */
package unnamed

@kotlinx.serialization.Serializable
@kotlinx.serialization.SerialName("com.solvezo.telparkSdk.data.api.electricVehicle.models.ChargingSessionSimpleConnectorApiModel")
data class ChargingSessionConnector(
    val id: String,
    val chargingPointId: String,
    val type: String,
    val name: String,
    val description: String,
    val power: Int,
    val costPerUnitDescription: String? = null
) {
    /**
     * Prints the API model name instead of the class name, matching the serial name. When
     * costPerUnitDescription is absent it prints as null.
     */
    override fun toString(): String =
        "ChargingSessionSimpleConnectorApiModel(id=$id, chargingPointId=$chargingPointId, type=$type, name=$name, description=$description, power=$power, costPerUnitDescription=$costPerUnitDescription)"
}
