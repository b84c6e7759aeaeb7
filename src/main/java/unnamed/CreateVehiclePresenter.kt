package unnamed

/**
 * Extends BaseView; callers push a vehicle model in and signal dismissal.
 */
interface CreateVehiclePresenter : BaseView {
    fun showVehicle(vehicleViewModel: VehicleViewModel)
    fun onDismiss()
}
