package unnamed

/**
 * Extends BaseView2; callers push a vehicle model in and signal dismissal.
 */
interface CreateVehiclePresenter : BaseView2 {
    fun showVehicle(vehicleViewModel: VehicleViewModel)
    fun onDismiss()
}
