package unnamed

import java.io.Serializable

/**
 * A priced fare: [title] is the end date text, [message] the cost text, [viewModel] the transaction
 * summary (null when it could not be built).
 */
data class FareResult(
    val title: String,
    val message: String,
    val viewModel: PurchaseSummary?
) : Serializable
