package unnamed

/**
 * Screen that shows the creation form or a single vehicle, with loading.
 */
interface VehicleFormView : BaseView2, LoadingView {

  fun showForm(form: ExpressEntryCreateVehicleForm)

  fun showVehicle(vehicle: Vehicle)

}
