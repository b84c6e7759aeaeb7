/*
 * Implements IEOSParkingSessionsService by forwarding each call, argument for argument, to the
 * injected Api client. Callers get the client's Single back, so the request runs only when that
 * Single is subscribed to, and any failure reaches the subscriber as it is.
 */
package com.solvezo.empark.data.api.parking.sessions

import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionCreationRequest
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionExtensionRequest
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionState
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionStopSimulation
import io.reactivex.Single

/**
 * Thin pass-through to the Api client. Every call returns the client's Single unchanged, with no
 * mapping or error handling added here.
 */
class EOSParkingSessionsService(
        private val client: IEOSParkingSessionsService.Api
) : IEOSParkingSessionsService {

    override fun extendOnStreetParkingSession(sessionToken: String, parkingSessionRequest: EOSParkingSessionExtensionRequest): Single<EOSParkingSessionResponse> {
        return client.extendOnStreetParkingSession(sessionToken, parkingSessionRequest)
    }

    /**
     * Only the account is forwarded, so the session_state sent is the Api's default of ACTIVE.
     */
    override fun getOffStreetParkingSessions(accountToken: String): Single<List<EOSParkingSessionResponse>> {
        return client.getOffStreetParkingSessions(accountToken)
    }

    /**
     * includeCostDetails is sent as the include_cost_details query value, next to the account.
     */
    override fun getOnStreetParkingSession(sessionToken: String, accountToken: String, includeCostDetails: Boolean): Single<EOSParkingSessionResponse> {
        return client.getOnStreetParkingSession(sessionToken, accountToken, includeCostDetails)
    }

    /**
     * All three arguments are passed explicitly, so the Api's own defaults never apply here. A
     * null startDate leaves start_from out of the query.
     */
    override fun getOnStreetParkingSessions(accountToken: String, sessionState: EOSParkingSessionState, startDate: String?): Single<List<EOSParkingSessionResponse>> {
        return client.getOnStreetParkingSessions(accountToken, sessionState, startDate)
    }

    override fun simulateStoppingOnStreetParkingSession(sessionToken: String): Single<EOSParkingSessionStopSimulation> {
        return client.simulateStoppingOnStreetParkingSession(sessionToken)
    }

    override fun startOnStreetParkingSession(parkingSessionRequest: EOSParkingSessionCreationRequest): Single<EOSParkingSessionResponse> {
        return client.startOnStreetParkingSession(parkingSessionRequest)
    }

    /**
     * Returns the session response for this token, while simulateStoppingOnStreetParkingSession
     * returns a stop simulation instead.
     */
    override fun stopOnStreetParkingSession(sessionToken: String): Single<EOSParkingSessionResponse> {
        return client.stopOnStreetParkingSession(sessionToken)
    }
}
