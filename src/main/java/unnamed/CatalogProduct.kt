package unnamed

/**
 * A product of a park's catalog as the park sheet lists it: prebooks, a multipass or a charging
 * station, each opened by its packageId (the kinds of ParkSelectCatalogItem.ProductType).
 */
sealed class CatalogProduct {
    abstract val packageId: String
    abstract val title: String
    abstract val subtitle: String
    abstract val text: String

    data class Prebooks(override val packageId: String, override val title: String, override val subtitle: String, override val text: String) : CatalogProduct()

    data class Multipass(override val packageId: String, override val title: String, override val subtitle: String, override val text: String) : CatalogProduct()

    data class ChargingStation(override val packageId: String, override val title: String, override val subtitle: String, override val text: String) : CatalogProduct()
}
