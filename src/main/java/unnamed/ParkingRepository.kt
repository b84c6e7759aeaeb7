package unnamed

import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import io.reactivex.Observable

/**
 * The on-street session of the parking setup: the cost of the chosen fare, then the session itself.
 */
interface ParkingRepository {

    fun getFareDetail(
        vehicle: VehicleViewModel?,
        selectedFare: EOSFareValue,
        geoPosition: GeoPositionViewModel?,
        geoCenter: GeoCenterViewModel,
        farePromiseToken: String
    ): Observable<Resource<FareDetail>>

    fun startOnStreetParkingSession(parkingSetupRequestModel: ParkingSetupModel): Observable<Resource<EOSParkingSessionResponse>>
}
