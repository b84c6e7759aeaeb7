package unnamed

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The account's vehicles, read from and added through the vehicles API, and kept from the last
 * load so that the non-suspending lookups answer from it.
 */
class AccountPlatesRepository : AccountPlatesSource, KoinComponent {

    private val service: VehicleApi by inject()

    private var plates: List<Vehicle> = emptyList()

    /** The first vehicle of the last loaded list. */
    override val selectedPlate: Vehicle?
        get() = plates.firstOrNull()

    /** Looks the plate id up among the loaded vehicles. */
    override fun findPlate(plateId: String): Vehicle? = plates.firstOrNull { it.plate.id == plateId }

    override suspend fun loadPlates(): DataResult<List<Vehicle>>? =
        service.fetchItems().map { response -> response.results.valuesCopy.map { it.toDomain() } }
            .onSuccess { plates = it }

    override suspend fun addPlate(request: VehicleCreateRequest): DataResult<Vehicle>? =
        service.postRequest(request.toUi()).map { it.toDomain() }
            .onSuccess { added -> plates = plates + added }

    override fun getPlates(): List<Vehicle> = plates
}
