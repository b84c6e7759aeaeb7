/*
 * Remote repository for on-street parking sessions: each public method builds a request payload,
 * calls the parking service, and passes the resulting Single through request, which turns it into
 * an Observable for the inherited wrapRequestAndResponse to wrap as Resource values. Responses
 * from the two start methods get a vehicle attached by plate, taken from the vehicle list held in
 * the shared preference stores.
 */
package unnamed


import io.reactivex.Observable
import io.reactivex.Single
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.parking.bsm.IEOSBsmParkingService
import com.solvezo.empark.data.api.parking.bsm.models.BsmSessionInfoResponse
import com.solvezo.empark.data.api.parking.bsm.models.ExploreBsmRequest
import com.solvezo.empark.data.api.parking.bsm.models.ExploreBsmResponse
import com.solvezo.empark.data.api.parking.bsm.models.SimulateBsmSessionRequest
import com.solvezo.empark.data.api.parking.bsm.models.StartBsmSessionRequest
import com.solvezo.empark.data.api.vehicles.models.VehicleResponse
import com.solvezo.empark.data.models.EOSCoordinate
import java.util.Date

class BsmParkingSessionRepository(
    bsmParkingService: IEOSBsmParkingService,
    eventsFacade: EventsFacade,
    sharedPreferences: PreferenceStores,
    apiErrorHandler: ThrowableHandler
) : BaseRemoteRepository(
    eventsFacade,
    sharedPreferences,
    apiErrorHandler
), OnStreetParkingApi {

    private val eosBsmService: IEOSBsmParkingService = bsmParkingService

    /**
     * Adapts a Single-returning service call into the Observable form that the inherited
     * wrapRequestAndResponse takes.
     */
    private fun <T> request(call: () -> Single<T>) = wrapRequestAndResponse { call().toObservable() }

    override fun startOnStreetParkingSession(
        promiseToken: String,
        optionToken: String,
        plate: Plate
    ): Observable<Resource<BsmSessionInfoResponse>> {
        // This start path posts a simulate request stamped with the current time as converted by
        // startDateAsUTC, and maps the response through attachVehicle.
        val transactionDate = SimulateBsmSessionRequest.startDateAsUTC(Date())

        val payload = SimulateBsmSessionRequest(
            promiseToken = promiseToken,
            optionToken = optionToken,
            plate = plate,
            startDate = transactionDate
        )
        return request {
            eosBsmService.simulate(payload).map { session ->
                attachVehicle(session)
            }
        }
    }

    override fun stopOnStreetParkingSession(id: String): Observable<Resource<BsmSessionInfoResponse>> {
        return request {
            eosBsmService.stopOnStreetParkingSession(id)
        }
    }

    override fun exploreBsm(point: EOSCoordinate): Observable<Resource<ExploreBsmResponse>> {
        val payload = ExploreBsmRequest(point)
        return request { eosBsmService.explore(payload) }
    }

    override fun startOnStreetParkingSessionWithCoordinates(
        promiseToken: String,
        optionToken: String,
        plate: Plate,
        parkingCoordinates: EOSCoordinate,
        coordinates: EOSCoordinate?,
        paymentDocumentToken: String
    ): Observable<Resource<BsmSessionInfoResponse>> {
        val payload = StartBsmSessionRequest(
            promiseToken = promiseToken,
            optionToken = optionToken,
            plate = plate,
            parkingCoordinates = parkingCoordinates,
            coordinates = coordinates,
            paymentDocumentToken = paymentDocumentToken
        )
        return request {
            // doOnSuccess passes on the same response object it gets, so the vehicle reaches
            // subscribers only because attachVehicle mutates that object in place.
            eosBsmService.startOnStreetParkingSession(payload)
                .doOnSuccess { attachVehicle(it) }
        }
    }

    private fun attachVehicle(onStreetSession: BsmSessionInfoResponse): BsmSessionInfoResponse {
        // Always overwrites vehicle, leaving it null when no stored vehicle matches the plate.
        onStreetSession.vehicle = findVehicleByPlate(onStreetSession.plate.id)
        return onStreetSession
    }

    private fun findVehicleByPlate(plate: String?): VehicleResponse? {
        // Null or blank plates skip the lookup; otherwise the first stored vehicle whose plate id
        // matches ignoring case wins, so "ab123" matches "AB123".
        if (plate.isNullOrBlank()) return null
        return getSharedPreferences().vehicleState.getVehicles().firstOrNull {
            it.plate.id.equals(plate, ignoreCase = true)
        }
    }
}
