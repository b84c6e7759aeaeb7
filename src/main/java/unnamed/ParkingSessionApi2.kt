package unnamed

import com.solvezo.empark.data.api.parking.bsm.models.BsmSessionInfoResponse
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.data.models.EOSCoordinate

interface ParkingSessionApi {
    /**
     * Callers can check this before using the other calls.
     */
    fun isAvailable(): Boolean
    /**
     * parkingCoordinates is required, while the separate coordinates argument may be null.
     */
    fun startBsmSession(
        promiseToken: String,
        optionToken: String,
        vehicle: ParkingVehicle,
        parkingCoordinates: EOSCoordinate,
        coordinates: EOSCoordinate?,
        paymentDocumentToken: String
    ): ResultStream<Resource2<BsmSessionInfoResponse>>

    fun getPaymentDetails(
        promiseToken: String,
        optionToken: String,
        vehicle: ParkingVehicle
    ): ResultStream<Resource2<BsmSession>>

    fun getContextInfo(contextToken: String): ResultStream<Resource2<ParkingProducts>>

    /**
     * The session token is nullable here, unlike the other token parameters.
     */
    fun getParkingSession(sessionToken: String?): ResultStream<Resource2<EOSParkingSessionResponse>>
}
