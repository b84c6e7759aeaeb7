/*
 * Joins a charging point id and a connector id with '|' into one key, e.g. "CP1" and "2" give
 * "CP1|2".
 */
package unnamed

object ChargingConnectorKeys {
    fun buildKey(chargingPointId: String, connectorId: String): String {
        return "$chargingPointId|$connectorId"
    }
}
