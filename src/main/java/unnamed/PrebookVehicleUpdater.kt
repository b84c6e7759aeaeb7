package unnamed

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.inject

class PrebookVehicleUpdater : CoroutineContextComponent(), PrebookApi {

    private val bookingApi: TelparkReportStore by inject()

    private val vehicleRepo: SdkGeoCentersFacade by inject()

    private val fareRepo: CatalogApi by inject()

    private val plateLookup: AccountPlatesSource by inject()

    private suspend fun fetchPrebookDetails(prebookId: String): DataResult<Pair<GeoCenter?, List<GeoPosition>>> =
        coroutineScope {
            // Both lookups run concurrently; coroutineScope cancels the other if one throws.
            val geoCenterDeferred = async { vehicleRepo.getByManagedId(prebookId) }
            val positionsDeferred = async { fareRepo.getPositionsByCenterManagedId(prebookId) }

            val geoCenterApiResponse = geoCenterDeferred.await()
            val positionsApiResponse = positionsDeferred.await()

            // Fares fall back to an empty list, so only the geo center response can fail this
            // result.
            // The center lookup gives a non-null center; widened so that a missing center can be recovered as null.
            @Suppress("UNCHECKED_CAST")
            (geoCenterApiResponse as DataResult<GeoCenter?>).zip(positionsApiResponse.recoverWithValue(emptyList()))
        }

    private fun buildVehicle(plate: VehiclePlate): Vehicle =
        plateLookup.findPlate(plate.id).toVehicleOrDefault(plate)

    override fun updatePrebookVehicle(
        prebookId: String,
        newVehicle: Vehicle,
        completion: (DataResult<PrebookDetailViewModel>) -> Unit,
    ): Cancellable = executeAsync(completion) {
        val updateApiResponse = bookingApi.createPrebook(prebookId, PrebookUpdateRequest(newVehicle.plate.toPlateApiModel())).map { it.toDetail() }

        val fullApiResponse = updateApiResponse
            // The center and its positions are looked up by the prebook's center (the prebook id was passed here).
            .zipWithSuspend { promise -> fetchPrebookDetails(promise.centerManagedId).recoverWithValue(null to emptyList()) }
            .map { (promise, detailsPair) ->
                val (geoCenterDetail, positionsList) = detailsPair
                // Only the first position is used, null when none came back.
                promise.toPrebookPromise(buildVehicle(promise.plate), geoCenterDetail, positionsList.firstOrNull())
            }

        return@executeAsync fullApiResponse
    }
}
