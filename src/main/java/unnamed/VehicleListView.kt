package unnamed

/**
 * Implementers must also meet the BaseView and LoadingView contracts.
 */
interface VehicleListView : BaseView, LoadingView {
    fun showTotalVehicles(totalVehicles: Int)
    fun clearVehicles()
    fun onVehicleAdded(vehicle: Vehicle)
    fun showModels(models: List<VehicleItemModel>)
    fun onVehicleRemoved(vehicle: Vehicle)
}
