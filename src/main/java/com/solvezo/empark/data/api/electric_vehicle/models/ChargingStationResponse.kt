/*
 * Holds one charging station as decoded from the API: the id, name, owner and coordinates shared
 * through IChargingStationResponse, plus address, payment, connector and status details.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi finds ChargingStationResponseJsonAdapter by name for this type;
 * only parkingType and manualActivation may be null or absent.
 */
@JsonClass(generateAdapter = true)
data class ChargingStationResponse(
    override val id: String,
    override val name: String,
    override val owner: ChargingStationOwner,
    override val coordinates: LatLngCoordinates,
    val availabilityStatus: ChargingStationAvailabilityStatus,
    val address: String,
    val country: String,
    val timeZone: String,
    val parkingType: ChargingStationParkingType?,
    val allowedPaymentMethodTypes: List<PaymentMethod.Type>,
    val connectorGroups: List<ConnectorGroup>,
    val manualActivation: Boolean?
): IChargingStationResponse
