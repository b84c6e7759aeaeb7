/*
 * Declares the on-street parking session calls, each returning an Observable of Resource. They
 * cover listing active sessions, fetching one, starting and stopping a session, simulating a stop,
 * and starting a stay with a chosen fare on an existing session.
 */
package unnamed

import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionCreationRequest
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionStopSimulation
import io.reactivex.Observable

/**
 * The on-street parking sessions of the account (OnStreetParkingSessionsRepository).
 */
interface ParkingSessionApi {
    /**
     * The stay is tied to an existing session by its token. The promise token may be null here,
     * unlike in the payment interactor's fare detail request.
     */
    fun startParkingStay(sessionToken: String, parkingStay: EOSFareValue, promiseToken: String?): Observable<Resource<EOSParkingSessionResponse>>

    fun getActiveSessions(): Observable<Resource<List<EOSParkingSessionResponse>>>

    fun simulateStoppingOnStreetParkingSession(sessionToken: String): Observable<Resource<EOSParkingSessionStopSimulation>>

    fun startOnStreetParkingSession(parkingSessionRequest: EOSParkingSessionCreationRequest): Observable<Resource<EOSParkingSessionResponse>>

    fun stopOnStreetParkingSession(sessionToken: String): Observable<Resource<EOSParkingSessionResponse>>

    /**
     * refresh has no default, so callers must choose it; the session detail interactor passes
     * true.
     */
    fun getSession(sessionToken: String, refresh: Boolean): Observable<Resource<EOSParkingSessionResponse>>
}
