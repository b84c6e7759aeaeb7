package unnamed

/**
 * Callbacks for vehicle list actions and screen events, on top of BasePresenterContract.
 */
interface VehicleFormPresenterContract : BasePresenterContract {

    fun onVehicleSelected(vehicle: VehicleViewModel)

    fun onVehicleEdited(vehicle: VehicleViewModel)

    fun onVehicleRemoved(vehicle: VehicleViewModel)

    fun onVehicleAdded(vehicle: VehicleViewModel)

    fun onScreenResumed()

    fun onRetry()

    fun onClose()
}
