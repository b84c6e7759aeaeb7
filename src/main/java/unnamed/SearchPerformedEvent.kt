package unnamed

/**
 * The multipass map has shown the parks around its centre: whether location is on, the place the
 * map is centred on and how many parks were found.
 */
class SearchPerformedEvent(
    isLocationEnabled: Boolean,
    query: String,
    resultsCount: Int
) : NamedData {
    override val name: String
        get() = "MULTIPASS_MAP_SEARCH_PERFORMED"
    override val data: EventData = LocationAnalyticsProperties(isLocationEnabled, query, resultsCount)
}
