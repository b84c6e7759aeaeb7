/*
 * Presenter callbacks for choosing plates, a vehicle or a vehicle choice.
 */
package unnamed

interface PlateSelectionContract : BasePresenterContract {
    fun onPlatesSelected(plates: List<VehiclePlate>)
    fun onVehicleSelected(vehicle: Vehicle)
    fun onChoiceClicked(choice: VehicleChoice)
}
