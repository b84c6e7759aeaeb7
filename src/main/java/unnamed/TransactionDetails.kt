package unnamed

/**
 * Price lines of a promise; each one is null when the promise has no such amount.
 */
data class TransactionDetails(
    val base: RouteModel?,
    val fees: RouteModel?,
    val discount: RouteModel?
)
