/*
 * Serializable marker shared by the active and stopped session models.
 */
package com.solvezo.empark.data.api.electricvehicle_legacy.models

import java.io.Serializable

interface ILegacyElectricVehicleSessionState : Serializable
