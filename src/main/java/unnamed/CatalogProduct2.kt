package unnamed

/**
 * A product of a park's catalog as the API gives it; only these three kinds are shown.
 */
sealed class CatalogProduct2 {
    abstract val id: String
    abstract val name: String
    abstract val price: String
    abstract val type: String

    data class Subscription(override val id: String, override val name: String, override val price: String, override val type: String) : CatalogProduct2()

    data class Bundle(override val id: String, override val name: String, override val price: String, override val type: String) : CatalogProduct2()

    data class Standard(override val id: String, override val name: String, override val price: String, override val type: String) : CatalogProduct2()
}
