/*
 * Fetches connector tariff details. It calls the injected data source's startCharging, maps the
 * response through toVariableTariffDetails, and hands completion to executeAsync for delivery.
 */
package unnamed

import org.koin.core.component.inject

class ChargingRepository : CoroutineContextComponent(), ChargingConnectorRepository {
    private val gateway: ChargingDataSource by inject()

    override fun fetchChargingConnector(
        chargingPointId: String,
        connectorId: String,
        completion: (DataResult<VariableTariffDetails>) -> Unit
    ) = executeAsync(completion) {
        // Each response is converted with toVariableTariffDetails into the VariableTariffDetails result.
        gateway.startCharging(chargingPointId, connectorId)
            .map { it.toVariableTariffDetails() }
    }
}
