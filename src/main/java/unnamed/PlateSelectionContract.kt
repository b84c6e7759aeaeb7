package unnamed

interface PlateSelectionContract : BaseView {
    fun onPlatesSelected(plates: List<VehiclePlate>)
    fun onVehicleSelected(vehicle: Vehicle)
    fun onChoiceClicked(choice: VehicleChoice)
}
