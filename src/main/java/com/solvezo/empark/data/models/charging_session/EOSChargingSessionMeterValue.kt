/*
 * Holds a meter reading as optional units and value strings.
 */
package com.solvezo.empark.data.models.charging_session

import java.io.Serializable

data class EOSChargingSessionMeterValue (
    val units: String?,
    val value: String?
) : Serializable
