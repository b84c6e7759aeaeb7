package unnamed

interface PlateSelectionContract : BaseView {
    fun onPlatesSelected(plates: List<Plate2>)
    fun onVehicleSelected(vehicle: Vehicle)
    fun onChoiceClicked(choice: VehicleChoice)
}
