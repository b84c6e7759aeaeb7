/*
 * Pairs a map search result's type with an optional place, absent by default.
 */
package unnamed

data class MapSearchResult(
    val type: MapSearchResultType,
    val place: MapSearchPlace? = null,
)
