/*
 * Screen contract a presenter drives to show parks with their plans or catalog, empty and error
 * states, and separate loading indicators for the list and the map.
 */
package unnamed

interface ParkListView : BaseScreenView, LoadingView {
    override fun showLoading()
    override fun hideLoading()
    fun showParks(parks : List<SubscriptionParkMarker>?)
    fun showEmpty()
    fun showParkPlans(parkPlans : List<SubscriptionPlanViewModel>, park : SubscriptionParkMarker)
    fun showError()
    fun showCatalog(parkName : String, catalog : List<SubscriptionsCatalogProductEventInfo>)
    fun showParksCount(parksCount : Int)
    fun showMapLoading()
    fun hideMapLoading()


}
