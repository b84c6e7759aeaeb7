package com.solvezo.empark.data.api.parking.sessions

import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionCreationRequest
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionExtensionRequest
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionState
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionStopSimulation
import unnamed.q22

/**
 * Thin pass-through to the Api client. Every call returns the client's q22 unchanged, with no
 * mapping or error handling added here.
 */
class EOSParkingSessionsService(
        private val client: IEOSParkingSessionsService.Api
) : IEOSParkingSessionsService {

    override fun extendOnStreetParkingSession(sessionToken: String, parkingSessionRequest: EOSParkingSessionExtensionRequest): q22<EOSParkingSessionResponse> {
        return client.extendOnStreetParkingSession(sessionToken, parkingSessionRequest)
    }

    /**
     * Only the account is passed, so the request uses the Api's default session state of ACTIVE.
     */
    override fun getOffStreetParkingSessions(accountToken: String): q22<List<EOSParkingSessionResponse>> {
        return client.getOffStreetParkingSessions(accountToken)
    }

    override fun getOnStreetParkingSession(sessionToken: String, accountToken: String, includeCostDetails: Boolean): q22<EOSParkingSessionResponse> {
        return client.getOnStreetParkingSession(sessionToken, accountToken, includeCostDetails)
    }

    /**
     * Overrides cannot restate defaults, so callers that omit sessionState or startDate get ACTIVE
     * and null from the interface declaration.
     */
    override fun getOnStreetParkingSessions(accountToken: String, sessionState: EOSParkingSessionState, startDate: String?): q22<List<EOSParkingSessionResponse>> {
        return client.getOnStreetParkingSessions(accountToken, sessionState, startDate)
    }

    override fun simulateStoppingOnStreetParkingSession(sessionToken: String): q22<EOSParkingSessionStopSimulation> {
        return client.simulateStoppingOnStreetParkingSession(sessionToken)
    }

    override fun startOnStreetParkingSession(parkingSessionRequest: EOSParkingSessionCreationRequest): q22<EOSParkingSessionResponse> {
        return client.startOnStreetParkingSession(parkingSessionRequest)
    }

    override fun stopOnStreetParkingSession(sessionToken: String): q22<EOSParkingSessionResponse> {
        return client.stopOnStreetParkingSession(sessionToken)
    }
}
