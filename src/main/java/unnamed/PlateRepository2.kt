package unnamed

interface PlateRepository2 {
    /**
     * The selection and single lookups can be null; suspend calls may also return null.
     */
    val selectedPlate: Vehicle?
    fun findPlate(plateId: String): Vehicle?
    suspend fun loadPlates(): Result2<List<Vehicle>>?
    suspend fun addPlate(request: ParkListItem): Result2<Vehicle>?
    fun getPlates(): List<Vehicle>
}
