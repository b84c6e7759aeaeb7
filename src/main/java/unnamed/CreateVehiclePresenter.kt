package unnamed

/**
 * Extends BasePresenterContract; callers push a vehicle model in and signal dismissal.
 */
interface CreateVehiclePresenter : BasePresenterContract {
    fun showVehicle(vehicleViewModel: VehicleViewModel)
    fun onDismiss()
}
