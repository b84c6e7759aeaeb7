/*
 * Builds a session creation request from an existing session response, copying its identifying
 * fields and start date.
 */
package com.solvezo.empark.data.api.parking.sessions.models

import com.solvezo.empark.data.api.parking.fares.models.EOSTimePair

fun EOSParkingSessionResponse.toCreationRequest(): EOSParkingSessionCreationRequest {
    return EOSParkingSessionCreationRequest(
        type = type,
        positionToken = positionToken,
        chargeableTimePair = EOSTimePair(
        costTimePair?.chargedDurationMs ?: 0L,
            costTimePair?.chargedDurationMs ?: 0L),
        plate = plateRegistration,
        accountToken = accountToken,
        vehicleCoords = rememberVehicleCoordinates,
        parkingCoordinates = parkingCoordinates
    ).apply {
        // startDate is set after construction rather than passed as a constructor argument, so it
        // must be copied here.
        startDate = this@toCreationRequest.startDate
    }
}
