/*
 * Screen contract for displaying vehicles, loading state and load-error messages.
 */
package unnamed

interface VehiclesListView : BaseScreenView, LoadingView {
    override fun hideLoading()
    fun showVehicles(vehicles: List<VehicleViewModel>?)
    fun showVehiclesLoadError(errorMessage: String)
}
