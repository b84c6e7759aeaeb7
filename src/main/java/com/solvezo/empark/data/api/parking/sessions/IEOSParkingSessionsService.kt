package com.solvezo.empark.data.api.parking.sessions

import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionCreationRequest
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionExtensionRequest
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionState
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionStopSimulation
import unnamed.AK1
import unnamed.Xp1
import unnamed.am0
import unnamed.q22
import unnamed.qm
import unnamed.yx1

interface IEOSParkingSessionsService {
    companion object {
        /**
         * Shared by every path below, so changing it moves all seven endpoints at once.
         */
        private const val VERSION = "v1.0"
    }

    /**
     * Each path placeholder must stay identical to the string given to its yx1 parameter
     * annotation, e.g. {sessionToken} and "sessionToken".
     */
    interface Api {
        @Xp1("api/$VERSION/parking/sessions/{sessionToken}")
        fun extendOnStreetParkingSession(@yx1("sessionToken") sessionToken: String, @qm parkingSessionRequest: EOSParkingSessionExtensionRequest): q22<EOSParkingSessionResponse>

        /**
         * Same path as the on-street list. The two differ only by the fixed
         * parking_context_owner_token query value hard-coded here, which callers cannot change.
         */
        @am0("api/$VERSION/parking/sessions?parking_context_owner_token=4")
        fun getOffStreetParkingSessions(@AK1("account") account: String,
                                        @AK1("session_state") sessionState: EOSParkingSessionState = EOSParkingSessionState.ACTIVE): q22<List<EOSParkingSessionResponse>>

        @am0("api/$VERSION/parking/sessions/{sessionToken}")
        fun getOnStreetParkingSession(@yx1("sessionToken") sessionToken: String,
                                      @AK1("account") account: String,
                                      @AK1("include_cost_details") includeCostDetails: Boolean): q22<EOSParkingSessionResponse>

        /**
         * Query keys are snake_case and differ from the Kotlin names, e.g. startDate is sent as
         * start_from and accountToken as account.
         */
        @am0("api/$VERSION/parking/sessions")
        fun getOnStreetParkingSessions(@AK1("account") account: String,
                                       @AK1("session_state") sessionState: EOSParkingSessionState = EOSParkingSessionState.ACTIVE,
                                       @AK1("start_from") startDate: String? = null): q22<List<EOSParkingSessionResponse>>

        @Xp1("api/$VERSION/parking/sessions/{sessionToken}/end/simulate")
        fun simulateStoppingOnStreetParkingSession(@yx1("sessionToken") sessionToken: String): q22<EOSParkingSessionStopSimulation>

        @Xp1("api/$VERSION/parking/sessions")
        fun startOnStreetParkingSession(@qm parkingSessionRequest: EOSParkingSessionCreationRequest): q22<EOSParkingSessionResponse>

        @Xp1("api/$VERSION/parking/sessions/{sessionToken}/end")
        fun stopOnStreetParkingSession(@yx1("sessionToken") sessionToken: String): q22<EOSParkingSessionResponse>
    }

    fun extendOnStreetParkingSession(sessionToken: String, parkingSessionRequest: EOSParkingSessionExtensionRequest): q22<EOSParkingSessionResponse>

    fun getOffStreetParkingSessions(accountToken: String): q22<List<EOSParkingSessionResponse>>

    fun getOnStreetParkingSession(sessionToken: String, accountToken: String, includeCostDetails: Boolean): q22<EOSParkingSessionResponse>

    /**
     * Overriding classes inherit these defaults, so changing them changes every caller that omits
     * the arguments.
     */
    fun getOnStreetParkingSessions(accountToken: String,
                                   sessionState: EOSParkingSessionState = EOSParkingSessionState.ACTIVE,
                                   startDate: String? = null): q22<List<EOSParkingSessionResponse>>

    fun simulateStoppingOnStreetParkingSession(sessionToken: String): q22<EOSParkingSessionStopSimulation>
    fun startOnStreetParkingSession(parkingSessionRequest: EOSParkingSessionCreationRequest): q22<EOSParkingSessionResponse>
    fun stopOnStreetParkingSession(sessionToken: String): q22<EOSParkingSessionResponse>
}
