/*
 * Declares the reactive calls for a BSM parking session: an availability check, starting a
 * session, getting payment details, getting context payment methods and loading a session by
 * token. Every call except isAvailable returns an Observable of Resource that wraps its response
 * model.
 */
package unnamed

import com.solvezo.empark.data.api.parking.bsm.models.BsmSessionInfoResponse
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.data.models.EOSCoordinate
import io.reactivex.Observable

interface BsmSessionApi {
    fun isAvailable(): Boolean
    fun startBsmSession(
        promiseToken: String,
        optionToken: String,
        vehicle: VehicleViewModel,
        parkingCoordinates: EOSCoordinate,
        coordinates: EOSCoordinate?,
        paymentDocumentToken: String
    ): Observable<Resource<BsmSessionInfoResponse>>

    fun getPaymentDetails(
        promiseToken: String,
        optionToken: String,
        vehicle: VehicleViewModel
    ): Observable<Resource<SessionSimulationState>>

    fun getContextInfo(contextToken: String): Observable<Resource<PaymentMethodsInfo>>

    /**
     * Unlike the other token parameters here, this token is nullable.
     */
    fun getParkingSession(sessionToken: String?): Observable<Resource<EOSParkingSessionResponse>>
}
