/*
 * Interface whose named companion supplies fixed string keys for analytics parameters.
 */
package unnamed

interface SubscriptionAnalyticsKeys : ResultCodes {

    companion object keys {
        /**
         * Getters return the same literal on each access without a backing field.
         */
        val parkName: String
            get() = "park_name"

        val parkId: String
            get() = "park_id"

        val productId: String
            get() = "product_id"

        val productName: String
            get() = "product_name"

        val subscriptionId: String
            get() = "subscription_id"
    }
}
