/*
 * Declares the parking-session endpoints twice. The nested Api interface carries the Retrofit
 * annotations that map each call to a path, a query string or a body under a versioned prefix. The
 * outer interface is the call surface that EOSParkingSessionsService implements by delegating to
 * Api. A change to one signature therefore needs a matching change in the other interface and in
 * the service.
 */
package com.solvezo.empark.data.api.parking.sessions

import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionCreationRequest
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionExtensionRequest
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionState
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionStopSimulation
import retrofit2.http.Query
import retrofit2.http.GET
import retrofit2.http.POST
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Path

interface IEOSParkingSessionsService {
    companion object {
        /**
         * Annotation values must be compile-time constants, so the version is a const val spliced
         * into each path, giving prefixes such as api/v1.0/parking/sessions.
         */
        private const val VERSION = "v1.0"
    }

    /**
     * Each path placeholder must stay identical to the string given to its Path parameter
     * annotation, e.g. {sessionToken} and "sessionToken".
     */
    interface Api {
        /**
         * Extension posts its body to the session's own path, while creation posts to the
         * collection path.
         */
        @POST("api/$VERSION/parking/sessions/{sessionToken}")
        fun extendOnStreetParkingSession(@Path("sessionToken") sessionToken: String, @Body parkingSessionRequest: EOSParkingSessionExtensionRequest): Single<EOSParkingSessionResponse>

        /**
         * The query parameter written into the path is sent on every call, and Retrofit appends
         * account and session_state after it.
         */
        @GET("api/$VERSION/parking/sessions?parking_context_owner_token=4")
        fun getOffStreetParkingSessions(@Query("account") account: String,
                                        @Query("session_state") sessionState: EOSParkingSessionState = EOSParkingSessionState.ACTIVE): Single<List<EOSParkingSessionResponse>>

        @GET("api/$VERSION/parking/sessions/{sessionToken}")
        fun getOnStreetParkingSession(@Path("sessionToken") sessionToken: String,
                                      @Query("account") account: String,
                                      @Query("include_cost_details") includeCostDetails: Boolean): Single<EOSParkingSessionResponse>

        /**
         * This uses the same path as startOnStreetParkingSession but with GET. A null startDate
         * drops start_from, while session_state is always sent.
         */
        @GET("api/$VERSION/parking/sessions")
        fun getOnStreetParkingSessions(@Query("account") account: String,
                                       @Query("session_state") sessionState: EOSParkingSessionState = EOSParkingSessionState.ACTIVE,
                                       @Query("start_from") startDate: String? = null): Single<List<EOSParkingSessionResponse>>

        @GET("api/$VERSION/parking/sessions/{sessionToken}/end/simulate")
        fun simulateStoppingOnStreetParkingSession(@Path("sessionToken") sessionToken: String): Single<EOSParkingSessionStopSimulation>

        @POST("api/$VERSION/parking/sessions")
        fun startOnStreetParkingSession(@Body parkingSessionRequest: EOSParkingSessionCreationRequest): Single<EOSParkingSessionResponse>

        @GET("api/$VERSION/parking/sessions/{sessionToken}/end")
        fun stopOnStreetParkingSession(@Path("sessionToken") sessionToken: String): Single<EOSParkingSessionResponse>
    }

    fun extendOnStreetParkingSession(sessionToken: String, parkingSessionRequest: EOSParkingSessionExtensionRequest): Single<EOSParkingSessionResponse>

    /**
     * Unlike the Api method, this one has no way to choose a session state, so callers always get
     * the Api default.
     */
    fun getOffStreetParkingSessions(accountToken: String): Single<List<EOSParkingSessionResponse>>

    fun getOnStreetParkingSession(sessionToken: String, accountToken: String, includeCostDetails: Boolean): Single<EOSParkingSessionResponse>

    /**
     * The defaults repeat the Api's, so callers can pass only the account. The service then
     * forwards all three values.
     */
    fun getOnStreetParkingSessions(accountToken: String,
                                   sessionState: EOSParkingSessionState = EOSParkingSessionState.ACTIVE,
                                   startDate: String? = null): Single<List<EOSParkingSessionResponse>>

    fun simulateStoppingOnStreetParkingSession(sessionToken: String): Single<EOSParkingSessionStopSimulation>
    fun startOnStreetParkingSession(parkingSessionRequest: EOSParkingSessionCreationRequest): Single<EOSParkingSessionResponse>
    fun stopOnStreetParkingSession(sessionToken: String): Single<EOSParkingSessionResponse>
}
