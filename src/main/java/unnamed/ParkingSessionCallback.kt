package unnamed

import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse

/**
 * Adds session start and update events to the NearbyChargersView callbacks.
 */
interface ParkingSessionCallback : NearbyChargersView {
    fun onParkingSessionStarted(session: EOSParkingSessionResponse)

    fun onParkingSessionUpdated(parkingSession: EOSParkingSessionResponse)
}
