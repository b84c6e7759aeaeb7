package com.solvezo.empark.data.api.electric_vehicle.models

import java.io.Serializable

/**
 * Common properties of all connectors.
 */
interface IConnector : Serializable {

    /**
     * The connector's [ID][String].
     */
    val id: String
    /**
     * The [ID][String] of the charging point this connector belongs to.
     */
    val chargingPointId: String
    /**
     * The [type][ConnectorType] of this connector.
     */
    val type: ConnectorType
    /**
     * The provisioned [power][Int] of this connector.
     */
    val power: Int
    /**
     * A [String] describing the cost per unit charged to charge through this connector.
     * `null` if information about the cost per unit is not available.
     */
    val costPerUnitDescription: String?
    /**
     * This connector's current [tariff][Tariff], if any.
     */
    val currentTariff: Tariff?
    /**
     * A short [String] description of this connector.
     */
    val description: String
    /**
     * The connector's name.
     */
    val name: String
}
