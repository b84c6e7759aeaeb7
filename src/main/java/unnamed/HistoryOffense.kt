/*
 * Holds one offense entry of a history list, with dates, cost and reference kept as strings plus
 * its vehicle and optional city, usable wherever a HistoryItem is expected.
 */
package unnamed

data class HistoryOffense(
    val id: String,
    val chargedDate: String?,
    val totalCost: String,
    val financialTransactionId: String?,
    val reference: String,
    val plateAndAddress: String,
    val vehicle: VehicleVSO,
    val city: HistoryCity?,
    val emissionDate: String?
) : HistoryItem {
    /**
     * Lists all nine fields, with the nullable ones printed as null when absent.
     */
    override fun toString(): String {
        return "HistoryOffenseVSO(id=$id, chargedDate=$chargedDate, totalCost=$totalCost," +
            " financialTransactionId=$financialTransactionId, reference=$reference," +
            " plateAndAddress=$plateAndAddress, vehicle=$vehicle," +
            " city=$city, emissionDate=$emissionDate)"
    }
}
