/*
 * Describes a charging connector: ids, type, power, descriptions, pricing text, tariff-detail flag
 * and extra importance info.
 */
package unnamed

data class SimpleConnector(
    val id: String,
    val chargingPointId: String,
    val type: ChargerType,
    val name: String,
    val description: String,
    val power: Int,
    val costPerUnitDescription: String?,
    val hasTariffDetail: Boolean,
    val additionalInfo: List<Importance>,
)
