package unnamed

/**
 * Items with a sort key come first, ordered by that key; the rest follow, ordered by title
 * with the locale's comparator.
 */
fun <T : CatalogItem> List<T>?.sortByLocale(locale: LocaleInfo): List<T> {
    // A null list sorts to an empty list.
    val safeCatalog = this ?: emptyList()

    val (withOrder, withoutOrder) = safeCatalog.partition { it.sortKey != null }

    // Stable sort, so items with equal keys keep their input order.
    val sortedWithOrder = withOrder.sortedBy { it.sortKey }
    val sortedWithoutOrder = withoutOrder.sortedWith(compareBy(locale.comparator) { it.title })

    // Keyed items always precede unkeyed ones, regardless of title.
    return sortedWithOrder + sortedWithoutOrder
}
