package unnamed

/**
 * Presenter of the vehicles list screen: loads the account's vehicles, again on each retry.
 */
interface VehiclesListPresenterContract : BasePresenterContract {
    fun loadVehicles()
}
