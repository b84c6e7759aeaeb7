package unnamed

interface PlateService {
    fun loadPlates(plates: List<Plate2>, completion: (DataResult<List<VehicleChoice>>) -> Unit): Cancellable
    fun loadPlate(plate: Plate2, completion: (DataResult<Vehicle>) -> Unit): Cancellable
}
