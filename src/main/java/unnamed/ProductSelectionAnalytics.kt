/*
 * Builds the analytics parameters for a multipass product selection, wrapped in an ActionEvent
 * named MULTIPASS_PRODUCT_SELECTION. The event passes its constructor values straight to
 * ProductSelectionAnalytics, which on request returns a map of a success flag followed by the park
 * and product fields.
 */
package unnamed

import java.util.LinkedHashMap

class ProductSelectionAnalytics(
    private val parkName: String,
    private val productSelectedId: String,
    private val productSelectedName: String,
    private val productSelectedPrice: String,
    private val productSelectedPricePerPass: String,
) : AnalyticsParamsProvider {

    /**
     * A LinkedHashMap keeps insertion order: success first, then park name, product id, name,
     * price and price per pass. includeUserInfo does not change the result.
     */
    override fun toAnalyticsMap(
        isSuccess: Boolean,
        includeUserInfo: Boolean,
    ): Map<String, Any?> = LinkedHashMap<String, Any?>().apply {
        put(ResultCodes.success, isSuccess)
        // Inside this block bare names such as parkName resolve on EventKeys.paramKeys as keys, so
        // the values are read through this@ProductSelectionAnalytics.
        EventKeys.paramKeys.apply {
            put(parkName, this@ProductSelectionAnalytics.parkName)
            put(productId, this@ProductSelectionAnalytics.productSelectedId)
            put(productName, this@ProductSelectionAnalytics.productSelectedName)
            put(productPrice, this@ProductSelectionAnalytics.productSelectedPrice)
            put(productPricePerPass, this@ProductSelectionAnalytics.productSelectedPricePerPass)
        }
    }
}

/**
 * A multipass product was picked, on the map or in a park's list.
 */
class MultipassProductSelectionEvent(
    parkName: String,
    productSelectedId: String,
    productSelectedName: String,
    productSelectedPrice: String,
    productSelectedPricePerPass: String,
) : ActionEvent {
    override val name: String = "MULTIPASS_PRODUCT_SELECTION"
    override val data: AnalyticsParamsProvider = ProductSelectionAnalytics(
        parkName,
        productSelectedId,
        productSelectedName,
        productSelectedPrice,
        productSelectedPricePerPass
    )
}
