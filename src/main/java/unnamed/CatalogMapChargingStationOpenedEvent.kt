/*
 * Named event for a charging station opened from the catalog map, with the constructor arguments
 * packed into its data.
 */
package unnamed

class CatalogMapChargingStationOpenedEvent(
  chargingStationName: String,
  catalogItems: Map<String, String>,
  telparkOwned: Boolean
) : NamedData {
  override val name: String get() = "CATALOG_MAP_CHARGING_STATION_OPENED"
  override val data: EventData = ChargingStationOpenedData(chargingStationName, catalogItems, telparkOwned)
}
