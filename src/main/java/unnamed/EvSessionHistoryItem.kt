/*
 * Holds one EV charging session for a history list as an immutable value and gives it value
 * semantics by hand: two items are equal, hash alike and print alike when all twelve properties
 * match. Dates, cost and energy are kept as strings, so nothing here parses them or compares them
 * as numbers or times.
 */
package unnamed

class EvSessionHistoryItem(
    val id: String,
    val chargedDate: String?,
    val totalCost: String,
    val financialTransactionId: String?,
    val consumedEnergy: String,
    val startDate: String?,
    val endDate: String?,
    val connectorType: ChargerType,
    val connectorName: String,
    val connectorDescription: String,
    val chargingStationName: String,
    val vehicle: Vehicle,
) : HistoryItem {

    override fun equals(other: Any?): Boolean {
        // Identity shortcut that skips the twelve field comparisons.
        if (this === other) return true
        // A null or any other HistoryItem type yields false, and the smart cast lets the checks
        // below read the other item's properties.
        if (other !is EvSessionHistoryItem) return false

        if (id != other.id) return false
        // Kotlin's != on nullable strings is null-aware, so two null dates count as equal, and a
        // null against a value counts as different.
        if (chargedDate != other.chargedDate) return false
        if (totalCost != other.totalCost) return false
        if (financialTransactionId != other.financialTransactionId) return false
        if (consumedEnergy != other.consumedEnergy) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (connectorType != other.connectorType) return false
        if (connectorName != other.connectorName) return false
        if (connectorDescription != other.connectorDescription) return false
        if (chargingStationName != other.chargingStationName) return false
        // connectorType and vehicle compare through their own equals, so equality here depends on
        // theirs.
        if (vehicle != other.vehicle) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null field adds 0, so with chargedDate null this step yields 31 * id.hashCode(). Any
        // field that takes part in equals must also take part here, so that equal items keep
        // hashing alike.
        result = 31 * result + (chargedDate?.hashCode() ?: 0)
        result = 31 * result + totalCost.hashCode()
        result = 31 * result + (financialTransactionId?.hashCode() ?: 0)
        result = 31 * result + consumedEnergy.hashCode()
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + connectorType.hashCode()
        result = 31 * result + connectorName.hashCode()
        result = 31 * result + connectorDescription.hashCode()
        result = 31 * result + chargingStationName.hashCode()
        result = 31 * result + vehicle.hashCode()
        return result
    }

    override fun toString(): String {
        return "HistoryEVSessionVSO(id=$id, chargedDate=$chargedDate, totalCost=$totalCost, financialTransactionId=$financialTransactionId, consumedEnergy=$consumedEnergy, startDate=$startDate, endDate=$endDate, connectorType=$connectorType, connectorName=$connectorName, connectorDescription=$connectorDescription, chargingStationName=$chargingStationName, vehicle=$vehicle)"
    }
}
