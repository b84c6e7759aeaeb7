package unnamed

/**
 * What a product's duration footer shows: when it ends and what it costs, as display texts.
 */
interface ProductInfoModel {
    val endDateLabel: String
    val totalCostLabel: String
}
