/*
 * Holds one on-street parking session as preformatted strings for a history list, as a
 * HistoryItem. equals compares all ten fields, and hashCode folds the same ten fields with the
 * multiply-by-31 scheme, so equal objects always get equal hashes.
 */
package unnamed

class HistoryOnStreetSessionVSO(
        val id: String,
        val chargedDate: String?,
        val totalCost: String,
        val financialTransactionId: String?,
        val duration: String,
        val plateAndAddress: String,
        val startDate: String?,
        val endDate: String?,
        val city: HistoryCity?,
        val vehicle: VehicleVSO
) : HistoryItem {

    /**
     * Kotlin's != is null-safe, so two sessions that both lack chargedDate, a date, city or
     * financialTransactionId still match on those fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoryOnStreetSessionVSO) return false

        if (id != other.id) return false
        if (chargedDate != other.chargedDate) return false
        if (totalCost != other.totalCost) return false
        if (financialTransactionId != other.financialTransactionId) return false
        if (duration != other.duration) return false
        if (plateAndAddress != other.plateAndAddress) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (city != other.city) return false
        if (vehicle != other.vehicle) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash, using 0 for
        // null. For example, an id hash of 5 and a null chargedDate give 31*5+0=155 before
        // totalCost is added.
        var result = id.hashCode()
        result = 31 * result + (chargedDate?.hashCode() ?: 0)
        result = 31 * result + totalCost.hashCode()
        result = 31 * result + (financialTransactionId?.hashCode() ?: 0)
        result = 31 * result + duration.hashCode()
        result = 31 * result + plateAndAddress.hashCode()
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + vehicle.hashCode()
        return result
    }

    /**
     * Prints every field through its own toString, so city and vehicle appear in whatever form
     * those types print.
     */
    override fun toString(): String {
        return "HistoryOnStreetSessionVSO(" +
                "id=$id, " +
                "chargedDate=$chargedDate, " +
                "totalCost=$totalCost, " +
                "financialTransactionId=$financialTransactionId, " +
                "duration=$duration, " +
                "plateAndAddress=$plateAndAddress, " +
                "startDate=$startDate, " +
                "endDate=$endDate, " +
                "city=$city, " +
                "vehicle=$vehicle)"
    }
}
