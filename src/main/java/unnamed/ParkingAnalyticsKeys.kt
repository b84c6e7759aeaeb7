package unnamed

/**
 * Keys of the parameters sent with park product payment events (multipass pre-purchase, purchase
 * and limit warning).
 */
object ParkingAnalyticsKeys {
    fun parkName() = "park_name"
    fun plate() = "plate"
    fun paymentMethodType() = "payment_method_type"
    fun price() = "price"
    fun productSelectedId() = "product_selected_id"
    fun productSelectedName() = "product_selected_name"
    fun productSelectedPrice() = "product_selected_price"
    fun productSelectedExpirationDate() = "product_selected_expiration_date"
}
