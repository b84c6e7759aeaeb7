package unnamed

/**
 * The park locations map presenter (ParkingLocationsPresenterImpl): loads every location, gives
 * the filters and the locations that pass them.
 */
interface ParkingLocationsPresenter : BasePresenterContract {
    fun loadLocations()

    fun showFilters()

    fun loadFilteredLocations(allLocations: List<ParkingLocation>, filters: List<ParkingFilter>)
}
