package unnamed

interface CitySearchView: BaseView2 {
    /**
     * The typed text arrives together with the matching cities.
     */
    fun showCitySearchResults(cities: List<GeoCenterModel.GeoCenter>, inputText: String)
    fun clearResults()
}
