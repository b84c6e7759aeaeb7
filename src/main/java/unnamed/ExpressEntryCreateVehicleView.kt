package unnamed

/**
 * The express entry vehicle creation screen: shows the form to fill and goes on once the vehicle
 * is created.
 */
interface ExpressEntryCreateVehicleView : BaseScreenView, LoadingView {
    fun showForm(form: ExpressEntryCreateVehicleForm)

    fun onVehicleCreated(vehicle: Vehicle)
}
