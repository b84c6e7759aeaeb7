/*
 * Implements IElectricVehicleService by passing each call unchanged to the injected Api client and
 * returning its Observable, so callers can depend on the interface rather than on the HTTP client.
 */
package com.solvezo.empark.data.api.electricvehicle

import com.solvezo.empark.data.api.electricvehicle.models.ElectricVehicleStartSessionRequest

class ElectricVehicleService(private val client: IElectricVehicleService.Api):
    IElectricVehicleService {

    override fun getActiveSessions() = client.getActiveSessions()
    override fun startSession(request: ElectricVehicleStartSessionRequest) = client.startSession(request)
    override fun stopSession(sessionId: String) = client.stopSession(sessionId)
}
