package unnamed

/**
 * Implementers must also meet the BaseView2 and LoadingView contracts.
 */
interface VehicleListView : BaseView2, LoadingView {
    fun showTotalVehicles(totalVehicles: Int)
    fun clearVehicles()
    fun onVehicleAdded(vehicle: Vehicle)
    fun showModels(models: List<PaywallItem>)
    fun onVehicleRemoved(vehicle: Vehicle)
}
