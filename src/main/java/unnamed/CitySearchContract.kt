/*
 * Declares an observable resource stream of cities and a filter that matches them against input
 * text.
 */
package unnamed


import io.reactivex.Observable
interface CitySearchContract {
    val citiesFlow: Observable<Resource<List<GeoCenterModel.GeoCenter>>>
    fun filterCities(cities: List<GeoCenterModel.GeoCenter>, inputText: String): List<GeoCenterModel.GeoCenter>

}
