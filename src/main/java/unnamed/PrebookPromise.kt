package unnamed

/**
 * startDate and validUntil may be null; fees and discounts are optional price items.
 */
data class PrebookPromise(
        val promiseId : String,
        val sessionId : String,
        val startDate : DateValue?,
        val validUntil : DateValue?,
        val plate : LicensePlate,
        val totalCost : DateRef,
        val base : PriceItem,
        val priceModifiers : PriceModifiers,
        val fees : PriceItem?,
        val discounts : PriceItem?
)
