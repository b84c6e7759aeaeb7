/*
 * An event named MULTIPASS_CATALOG_OPENED whose data packs the park name and catalog into
 * ParkCatalogParams.
 */
package unnamed

class ParkCatalogOpenedEvent(
	parkName: String,
	catalog: List<MultipassCatalogProductEventInfo>
) : NamedData {

	override val data: EventData = ParkCatalogParams(parkName, catalog)
	override val name: String
		get() = "MULTIPASS_CATALOG_OPENED"
}
