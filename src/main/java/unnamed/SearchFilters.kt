/*
 * Search variants that carry filter options plus a key, such as a term or a region.
 */
package unnamed

sealed interface SearchFilters {
    val filters: List<FilterOption>

    data class WithTerm(val term: String, override val filters: List<FilterOption>) : SearchFilters

    data class WithRegion(val region: GeoRegion, override val filters: List<FilterOption>) : SearchFilters
}
