package com.solvezo.empark.data.api.electricvehicle.models

import java.io.Serializable

/**
 * Electric Vehicle session state representation
 */

interface IElectricVehicleSessionState : Serializable
