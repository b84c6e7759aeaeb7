package unnamed

/**
 * The offenses city search screen as its presenter drives it.
 */
interface CitySearchScreen : BaseScreenView {
    fun showCities(cities: List<GeoCenterModel.GeoCenter>)
    fun onModelsUpdated(models: List<GeoCenterModel>)
    fun setListHeaderVisible(isVisible: Boolean)
    fun showModelList(models: List<GeoCenterModel>)
}
