/*
 * Searches charging stations by a text term and filters. Each filter is converted to a boolean
 * search filter, the term and filters go to the remote source in one request, and the stations
 * that come back are turned into nearby stations for the current locale and optional user
 * position, then sorted by locale. Both dependencies are injected through Koin.
 */
package unnamed

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class LocationSearchRepository : LocationSearchService, KoinComponent {

    private val remoteSource: ChargingDataSource by inject()

    private val localeProvider: ViewStateHolder by inject()

    private fun mapLocations(
        locale: LocaleInfo,
        userCoordinates: GeoPoint?,
        locations: List<SimpleChargingStation>
    ): List<NearbyStation> {
        // Sorting runs after the conversion, so it orders the converted stations.
        return locations
            .map { it.toNearbyStation(locale, userCoordinates) }
            .let { LocationResultList.sortByLocale(it, locale) }
    }

    override suspend fun searchPlaces(
        term: String,
        filters: List<ParkingFilter.ChargingStationFilter>,
        userCoordinates: GeoPoint?
    ): DataResult<List<NearbyStation>> {
        // The locale is read once before the suspending remote call, so the results are mapped
        // with the locale that was current when the search began.
        val locale = localeProvider.currentLocale

        val searchFilters = filters.map { filter ->
            filter.toBooleanSearchFilter()
        }

        val searchRequest = FilterNode.WithTerm(term, filters = searchFilters)

        return remoteSource
            .getTariffs(searchRequest)
            .map { mapLocations(locale, userCoordinates, it) }
    }
}
