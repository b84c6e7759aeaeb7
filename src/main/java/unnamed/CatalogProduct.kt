package unnamed

/**
 * A catalog row of a park: a title and its value, shown as text, an amount or a rate.
 */
sealed class CatalogProduct {
    abstract val title: String
    abstract val value: String

    data class Text(override val title: String, override val value: String) : CatalogProduct()

    data class Amount(override val title: String, override val value: String) : CatalogProduct()

    data class Rate(override val title: String, override val value: String) : CatalogProduct()
}
