package unnamed

/**
 * Implementers must also meet the BaseScreenView and LoadingView contracts.
 */
interface VehicleListView : BaseScreenView, LoadingView {
    fun showTotalVehicles(totalVehicles: Int)
    fun clearVehicles()
    fun onVehicleAdded(vehicle: Vehicle)
    fun showModels(models: List<VehicleChoiceListItem>)
    fun onVehicleRemoved(vehicle: Vehicle)
}
