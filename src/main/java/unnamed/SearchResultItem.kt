/*
 * A search result is either a park with product groups or a charging station with connector
 * groups, and both kinds carry a header.
 */
package unnamed

sealed interface SearchResultItem {
    val header: SearchResultHeader

    data class Park(
        override val header: SearchResultHeader,
        val productGroups: List<SearchResultProductGroup>
    ) : SearchResultItem

    data class ChargingStation(
        val chargingStationId: String,
        override val header: SearchResultHeader,
        val connectorGroups: List<ConnectorGroupViewModel>
    ) : SearchResultItem
}
