package unnamed

class CityListViewModel(
    private val geoCentersFacade: GeoCenterRepository,
    mainThread: ExecutionThread,
    executorThread: ExecutionThread
) : BasePresenter(mainThread, executorThread), CitySearchContract {

    override fun filterCities(cities: List<GeoCenter>, inputText: String): List<GeoCenter> =
        filterByNormalizedText(cities, inputText) { it.name }

    override fun citiesFlow(): q22<OperationResult<List<GeoCenter>>> =
        geoCentersFacade
            .getGeoCentersForOffenses()
            .m { handleGetGeoCentersForOffensesResult(it) }
            .u(executorScheduler())
            .n(mainScheduler())

    private fun handleGetGeoCentersForOffensesResult(result: OperationResult<List<GeoCenterViewModel>>): OperationResult<List<GeoCenter>> =
        if (result.isSuccess) {
            val cities = result.data
                ?.map { toVehicleSummary(it) }
                ?.sortedWith(CityNameComparator())

            // A successful result with null data becomes an empty list, not an error.
            OperationResult(OperationStatus.OK, cities ?: emptyList())
        } else {
            // On failure only the error is passed on; no list is built.
            OperationResult(OperationStatus.ERROR, result.error)
        }

    internal class CityNameComparator : Comparator<GeoCenter> {

        override fun compare(left: GeoCenter, right: GeoCenter) =
            compareValues(removeDiacritics(left.name), removeDiacritics(right.name))
    }
}
