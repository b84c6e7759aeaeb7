/*
 * Declares a charging connector lookup that reports a DataResult of tariff details through
 * completion and returns a Cancellable.
 */
package unnamed

interface ChargingConnectorRepository {

    fun fetchChargingConnector(
        chargingPointId: String,
        connectorId: String,
        completion: (DataResult<VariableTariffDetails>) -> Unit
    ): Cancellable
}
