package unnamed

/**
 * Keys of analytics event parameters, reachable as EventKeys.paramKeys; each is a fixed literal,
 * as in ResultCodes and StorageKeys.
 */
interface EventKeys {
    companion object {
        val paramKeys: ParamKeys
            get() = ParamKeys
    }

    object ParamKeys {
        val parkName: String
            get() = "park_name"

        val productId: String
            get() = "product_id"

        val productName: String
            get() = "product_name"

        val productPrice: String
            get() = "product_price"

        val productPricePerPass: String
            get() = "product_price_per_pass"
    }
}
