package unnamed

/**
 * The vehicle step of the user setup: receives the vehicle once it is created, then moves on.
 */
interface CreateVehicleView : BaseScreenView, LoadingView {
    fun onVehicleSelected(vehicle: VehicleViewModel)
    fun navigateNext()
}
