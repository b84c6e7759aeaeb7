package unnamed

import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse

/**
 * Adds session start and update events to the PaymentConfirmationView callbacks.
 */
interface ParkingSessionCallback : PaymentConfirmationView {
    fun onParkingSessionStarted(session: EOSParkingSessionResponse)

    fun onParkingSessionUpdated(parkingSession: EOSParkingSessionResponse)
}
