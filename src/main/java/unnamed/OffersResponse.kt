package unnamed

/**
 * A multipass promise as the setup screen shows it: the vehicle, the price summary, the total, the
 * discount (null without one), the additional info and the formatted end date (both optional).
 */
data class OffersResponse(
    val promiseId: String,
    val vehicle: VehicleViewModel,
    val summary: TransactionDetails,
    val totalPrice: String,
    val discount: String?,
    val note: MultipassAdditionalInfoViewModel?,
    val expirationDate: String?
)
