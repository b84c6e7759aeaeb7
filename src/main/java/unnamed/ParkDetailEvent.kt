/*
 * Event CATALOG_MAP_PARK_OPENED; its three constructor values go straight into a ParkOpenedData
 * payload.
 */
package unnamed

class ParkDetailEvent(
    parkName: String,
    catalogItems: Map<String, String>,
    telparkOwned: Boolean
) : NamedData {
    override val name: String get() = "CATALOG_MAP_PARK_OPENED"

    override val data: EventData = ParkOpenedData(parkName, catalogItems, telparkOwned)
}
