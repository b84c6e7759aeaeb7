/*
 * Models an entry as one of three closed cases: a park with its product groups, a charging station
 * with its connector groups, or Unknown. Both real cases carry an optional status badge.
 */
package unnamed

sealed interface LocationItem {
    data class Park(
        val badge: StatusBadge?,
            val details: CatalogParkDescriptionDetails,
            val productGroups: List<CatalogProductGroup>) :
            LocationItem

    data class ChargingStation(
        val badge: StatusBadge?,
        val details: CatalogChargingStationDescriptionDetails,
        val connectorGroups: List<CatalogConnectorGroup>) : LocationItem

    data object Unknown : LocationItem {
        override fun toString(): String {
            return "Unknown"
        }
    }
}
