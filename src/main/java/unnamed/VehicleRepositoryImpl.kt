/*
 * Exposes list, create, update and delete calls to the remote vehicle service and keeps the
 * vehicle list in the preferences vehicle store in step with each response. findVehicleByPlate
 * answers from that store without calling the service, so it reflects the last fetched or edited
 * list.
 */
package unnamed


import io.reactivex.Observable
import com.solvezo.empark.data.api.vehicles.IVehiclesService
import com.solvezo.empark.data.api.vehicles.models.VehicleRequest
import com.solvezo.empark.data.api.vehicles.models.VehicleResponse

/**
 * Every call goes through wrapRequestAndResponse. The local vehicle cache is only changed inside the
 * success path of a service call.
 */
class VehicleRepositoryImpl(
    private val service: IVehiclesService,
    eventsFacade: EventsFacade,
    sharedPreferences: PreferenceStores,
    apiErrorHandler: ThrowableHandler
) : BaseRemoteRepository(
    eventsFacade,
    sharedPreferences,
    apiErrorHandler
),
    VehiclesProcess {

    /**
     * The whole stored list is replaced by response.results, so vehicles missing from the server
     * response disappear locally too.
     */
    override fun getVehicles(): Observable<Resource<List<VehicleResponse>>> {
        return wrapRequestAndResponse(
            request = {
                service.getVehicles()
                    .map { response ->
                        getSharedPreferences().vehicleStore.setVehicles(response.results)
                        response.results
                    }
            }
        )
    }

    override fun deleteVehicle(vehicleId: String, plateNumber: String): Observable<Resource<Unit>> {
        return wrapRequestAndResponse(
            request = {
                service.deleteVehicle(vehicleId)
                    .doOnNext {
                        val vehicles = getSharedPreferences().vehicleStore.getVehicles().toMutableList()
                        // Matches on plate id rather than vehicleId and removes only the first
                        // match; if no plate matches, the unchanged list is written back.
                        val vehicleIndex = vehicles.indexOfFirst { it.plate.id == plateNumber }
                        if (vehicleIndex >= 0) vehicles.removeAt(vehicleIndex)
                        getSharedPreferences().vehicleStore.setVehicles(vehicles)
                    }
            }
        )
    }

    override fun createVehicle(request: VehicleRequest): Observable<Resource<VehicleResponse>> {
        // Mutates the caller's request object, clearing expressEntryActivated before it is sent.
        request.expressEntryActivated = null
        return wrapRequestAndResponse(
            request = {
                service.createVehicle(request)
                    .doOnNext { vehicle ->
                        val vehicles = getSharedPreferences().vehicleStore.getVehicles().toMutableList()
                        // The vehicle the service returned is appended, not the request, so the
                        // store holds what the service sent back.
                        vehicles.add(vehicle)
                        getSharedPreferences().vehicleStore.setVehicles(vehicles)
                    }
            }
        )
    }

    override fun updateVehicle(vehicle: VehicleResponse): Observable<Resource<VehicleResponse>> {
        val request = VehicleRequest.from(vehicle)
        // expressEntryActivated is cleared on the request, as in createVehicle.
        request.expressEntryActivated = null
        return wrapRequestAndResponse(
            request = {
                service.updateVehicle(vehicle.id, request)
                    .doOnNext { updatedVehicle ->
                        val vehicles = getSharedPreferences().vehicleStore.getVehicles().toMutableList()
                        // Removes the first stored entry equal to the passed vehicle; if none is
                        // equal, the old entry stays and the updated one is added beside it. The
                        // updated vehicle always goes to the end, so its position in the list
                        // changes.
                        vehicles.remove(vehicle)
                        vehicles.add(updatedVehicle)
                        getSharedPreferences().vehicleStore.setVehicles(vehicles)
                    }
            }
        )
    }

    override fun findVehicleByPlate(plate: String) : VehicleResponse? = (
        getSharedPreferences().vehicleStore.findVehicleByPlate(plate)
    )
}
