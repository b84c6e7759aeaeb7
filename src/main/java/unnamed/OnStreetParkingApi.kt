/*
 * Declares the on-street parking calls: explore what is offered at a coordinate, start a session
 * for a plate from a promise token and an option token, and stop a session by id. Each result
 * comes back as an Observable of Resource.
 */
package unnamed


import io.reactivex.Observable
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.parking.bsm.models.BsmSessionInfoResponse
import com.solvezo.empark.data.api.parking.bsm.models.ExploreBsmResponse
import com.solvezo.empark.data.models.EOSCoordinate

interface OnStreetParkingApi {

    fun exploreBsm(
        point: EOSCoordinate
    ): Observable<Resource<ExploreBsmResponse>>

    /**
     * This start variant also takes required parking coordinates, a nullable second coordinate and
     * a payment document token.
     */
    fun startOnStreetParkingSessionWithCoordinates(
        promiseToken: String,
        optionToken: String,
        plate: Plate,
        parkingCoordinates: EOSCoordinate,
        coordinates: EOSCoordinate?,
        paymentDocumentToken: String
    ): Observable<Resource<BsmSessionInfoResponse>>

    fun startOnStreetParkingSession(
        promiseToken: String,
        optionToken: String,
        plate: Plate
    ): Observable<Resource<BsmSessionInfoResponse>>

    fun stopOnStreetParkingSession(id: String): Observable<Resource<BsmSessionInfoResponse>>
}
