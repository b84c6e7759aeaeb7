/*
 * Pass product info: the shared end-date and cost labels plus an optional warning.
 */
package unnamed

data class PassProductInfoModel(
    override val endDateLabel: String,
    override val totalCostLabel: String,
    val warningMessage: String?
) : ProductInfoModel
