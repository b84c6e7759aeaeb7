package unnamed

interface PlateService {
    fun loadPlates(plates: List<Plate2>, completion: (Result2<List<VehicleChoice>>) -> Unit): Cancellable
    fun loadPlate(plate: Plate2, completion: (Result2<Vehicle>) -> Unit): Cancellable
}
