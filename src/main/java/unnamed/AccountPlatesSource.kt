/*
 * Declares access to account vehicles: current selection, lookup by id, suspending load and add,
 * and listing.
 */
package unnamed

interface AccountPlatesSource {
    val selectedPlate: Vehicle?
    fun findPlate(plateId: String): Vehicle?
    suspend fun loadPlates(): DataResult<List<Vehicle>>?
    suspend fun addPlate(request: VehicleCreateRequest): DataResult<Vehicle>?
    fun getPlates(): List<Vehicle>
}
