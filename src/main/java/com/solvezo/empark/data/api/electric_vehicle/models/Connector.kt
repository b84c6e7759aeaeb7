/*
 * An API connector: the IConnector properties plus its status and usedAt time, with a generated
 * Moshi adapter; costPerUnitDescription and currentTariff may be null.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Connector(
    override val id: String,
    override val chargingPointId: String,
    override val type: ConnectorType,
    override val name: String,
    override val description: String,
    override val power: Int,
    override val costPerUnitDescription: String?,
    override val currentTariff: Tariff?,
    val status: ConnectorStatus,
    val usedAt: ApiDate,
) : IConnector
