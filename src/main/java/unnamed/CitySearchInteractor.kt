/*
 * Supplies the cities for offense lookups and filters them by typed text. The repository's stream
 * is subscribed on the executor scheduler and observed on the main scheduler. Each result becomes
 * a Resource of cities sorted by name with diacritics removed, or an error Resource carrying the
 * repository's error.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Scheduler
import unnamed.GeoCenterModel.GeoCenter

class CitySearchInteractor(
    private val geoCentersFacade: GeoCenterRepository,
    mainThread: Scheduler,
    executorThread: Scheduler
) : BaseInteractor(mainThread, executorThread), CitySearchContract {

    /**
     * Matching is delegated to filterByNormalizedText and applied to each city's name.
     */
    override fun filterCities(cities: List<GeoCenter>, inputText: String): List<GeoCenter> =
        cities.filterByNormalizedText(inputText) { it.name }

    override val citiesFlow: Observable<Resource<List<GeoCenter>>> get() =
        geoCentersFacade
            .getGeoCentersForOffenses()
            .map { handleGetGeoCentersForOffensesResult(it) }
            .subscribeOn(executorThread())
            .observeOn(mainThread())

    private fun handleGetGeoCentersForOffensesResult(result: Resource<List<GeoCenterViewModel>>): Resource<List<GeoCenter>> =
        if (result.isSuccess) {
            val cities = result.data
                ?.map { it.toVehicleSummary() }
                ?.sortedWith(CityNameComparator())

            // A success with null data still yields OK, with an empty list.
            Resource(ResultCode.OK, cities ?: emptyList())
        } else {
            Resource(ResultCode.ERROR, error = result.error)
        }

    internal class CityNameComparator : Comparator<GeoCenter> {

        override fun compare(left: GeoCenter, right: GeoCenter) =
            compareValues(left.name.removeDiacritics(), right.name.removeDiacritics())
    }
}
