package unnamed

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.inject

class PrebookVehicleUpdater : BaseViewModel(), PrebookApi {

    private val bookingApi: BookingCache by inject()

    private val vehicleRepo: SdkGeoCentersFacade by inject()

    private val fareRepo: CatalogApi by inject()

    private val plateLookup: PlateMapper by inject()

    private suspend fun fetchPrebookDetails(prebookId: String): Result2<Pair<GeoCenter?, List<GeoPosition>>> =
        coroutineScope {
            // Both lookups run concurrently; coroutineScope cancels the other if one throws.
            val geoCenterDeferred = async { vehicleRepo.getVehicle(prebookId) }
            val positionsDeferred = async { fareRepo.getFares(prebookId) }

            val geoCenterApiResponse = geoCenterDeferred.await()
            val positionsApiResponse = positionsDeferred.await()

            // Fares fall back to an empty list, so only the geo center response can fail this
            // result.
            geoCenterApiResponse.zip(positionsApiResponse.recoverWithValue(emptyList()))
        }

    private fun buildVehicle(plate: LicensePlate): Vehicle3 =
        VehicleFactory.toVehicleOrDefault(plateLookup.findPlate(plate.id), plate)

    override fun updatePrebookVehicle(
        prebookId: String,
        newVehicle: Vehicle3,
        completion: (Result2<PrebookDetailViewModel>) -> Unit,
    ): CancellableJob2 = executeAsync(completion) {
        val updateApiResponse = bookingApi.updateVehicle(VehicleUpdateRequest(prebookId, newVehicle.plate))

        val fullApiResponse = updateApiResponse
            .zipWithSuspend { promise -> fetchPrebookDetails(promise.id).recoverWithValue(null to emptyList()) }
            .map { (promise, detailsPair) ->
                val (geoCenterDetail, positionsList) = detailsPair
                // Only the first position is used, null when none came back.
                ParkMapper.toPrebookPromise(promise, buildVehicle(promise.licensePlate), geoCenterDetail, positionsList.firstOrNull())
            }

        return@executeAsync fullApiResponse
    }
}
