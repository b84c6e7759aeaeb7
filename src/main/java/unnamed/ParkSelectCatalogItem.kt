/*
 * Builds an analytics action event from a product type, park name and value, under a fixed event
 * name.
 */
package unnamed

class ParkSelectCatalogItem(
 type: ProductType,
 parkName: String,
 value: String
) : ActionEvent {

    override val data = ParkAnalyticsParams(
        type,
        parkName,
        value
    )
    override val name = "CATALOG_MAP_PARK_SELECT"

    enum class ProductType {
        MULTIPASS,
        PREBOOKS,
        CHARGING_STATION
    }
}
