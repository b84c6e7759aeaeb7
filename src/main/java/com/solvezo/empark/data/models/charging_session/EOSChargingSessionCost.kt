/*
 * Holds a session cost as an optional currency unit and value.
 */
package com.solvezo.empark.data.models.charging_session

import java.io.Serializable

data class EOSChargingSessionCost (
    val currency_unit: String?,
    val value: String?,
) : Serializable
