package unnamed

/**
 * A product of a park's catalog as the API gives it; only these three kinds are shown.
 */
sealed class CatalogLocationProduct {
    abstract val packageId: String
    abstract val title: String
    abstract val subtitle: String
    abstract val text: String

    data class Prebooks(override val packageId: String, override val title: String, override val subtitle: String, override val text: String) : CatalogLocationProduct()

    data class Multipass(override val packageId: String, override val title: String, override val subtitle: String, override val text: String) : CatalogLocationProduct()

    data class ChargingStation(override val packageId: String, override val title: String, override val subtitle: String, override val text: String) : CatalogLocationProduct()
}
