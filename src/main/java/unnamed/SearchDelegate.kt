package unnamed

/**
 * A map screen that takes the pick of the map search screen: an address found by the places
 * search, or one of the app's own points.
 */
interface SearchDelegate {
    fun onSearchResultSelected(searchQuery: String, result: ExternalSearchResult)

    fun onSearchSuggestionSelected(searchQuery: String, result: ParkingInterface)
}
