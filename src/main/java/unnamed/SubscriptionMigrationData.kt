/*
 * Builds analytics parameters for subscription migration events: a success flag, then the park,
 * contract and chosen product name.
 */
package unnamed

/** The park, contract and plan of the subscription being migrated. */
internal class SubscriptionMigrationData(
    private val parkName: String,
    private val contractId: String,
    private val productSelectedName: String
) : AnalyticsParamsProvider {
    /**
     * A fresh LinkedHashMap on each call keeps keys in insertion order, so the success flag comes
     * first.
     */
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any> =
        LinkedHashMap<String, Any>().apply {
            put(ResultCodes.success, isSuccess)
            put(StorageKeys.parkKey, parkName)
            put(StorageKeys.contractIdKey, contractId)
            put(StorageKeys.productSelectedNameKey, productSelectedName)
        }
}
