/*
 * Declares the callbacks a city search screen receives: geo centers matching a query, together
 * with that query, or a cleared list.
 */
package unnamed

interface CitySearchPresenterContract: BasePresenterContract {
    fun showCitySearchResults(cities: List<GeoCenterModel.GeoCenter>, query: String)
    fun clearResults()
}
