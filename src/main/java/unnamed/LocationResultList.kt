package unnamed

/**
 * Orders station search results by name with the locale's collator.
 */
object LocationResultList {
    fun sortByLocale(stations: List<NearbyStation>, locale: LocaleInfo): List<NearbyStation> =
        stations.sortedWith(compareBy(locale.collator) { it.name })
}
