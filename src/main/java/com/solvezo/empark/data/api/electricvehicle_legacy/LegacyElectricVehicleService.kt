/*
 * Implements the session service by passing every call straight to the injected Retrofit Api. It
 * adds no mapping, threading or error handling, so callers get exactly the Single that Retrofit
 * built. Any scheduler or retry choices are left to whoever subscribes.
 */
package com.solvezo.empark.data.api.electricvehicle_legacy

import com.solvezo.empark.data.api.common.models.ServerListResponse
import com.solvezo.empark.data.api.electricvehicle_legacy.models.LegacyElectricVehicleSessionActiveResponse
import com.solvezo.empark.data.api.electricvehicle_legacy.models.LegacyElectricVehicleSessionResponse
import com.solvezo.empark.data.api.electricvehicle_legacy.models.LegacyElectricVehicleStartSessionRequest
import io.reactivex.Single

class LegacyElectricVehicleService(

        private val client: ILegacyElectricVehicleService.Api

) : ILegacyElectricVehicleService {

    /**
     * The request object is forwarded unchanged as the JSON body.
     */
    override fun startSession(request: LegacyElectricVehicleStartSessionRequest): Single<LegacyElectricVehicleSessionResponse> {
        return client.startSession(request)
    }

    /**
     * The id is forwarded as-is and fills the stop endpoint's path segment.
     */
    override fun stopSession(sessionId: String): Single<LegacyElectricVehicleSessionResponse> {
        return client.stopSession(sessionId)
    }

    override fun getActiveSessions(): Single<ServerListResponse<LegacyElectricVehicleSessionActiveResponse>> {
        return client.getActiveSessions()
    }

}
