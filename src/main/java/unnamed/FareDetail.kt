package unnamed

/**
 * The cost lines of a fare and the formatted total that is charged.
 */
data class FareDetail(
    val costDetails: List<ParkingTransactionDetailModel>,
    val chargedCost: String
)
