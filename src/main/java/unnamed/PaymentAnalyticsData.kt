/*
 * Builds the analytics parameter map for a payment from its park, contract, selected product,
 * plate and payment method type.
 */
package unnamed

import java.util.LinkedHashMap

internal class PaymentAnalyticsData(
    private val parkName: String,
    private val contractId: String,
    private val productSelectedName: String,
    private val plate: String,
    private val paymentMethodType: String,
) : AnalyticsParamsProvider {
    override fun toAnalyticsMap(
        isSuccess: Boolean,
        includeUserInfo: Boolean,
    ): Map<String, Any> {
        // LinkedHashMap keeps insertion order, so the success flag comes first, followed by the
        // payment fields in the order written below.
        val linkedHashMap = LinkedHashMap<String, Any>()
        // The success key comes from ResultCodes, while every other key comes from StorageKeys.
        linkedHashMap[ResultCodes.success] = isSuccess
        val keys = StorageKeys
        linkedHashMap[keys.parkKey] = parkName
        linkedHashMap[keys.contractIdKey] = contractId
        linkedHashMap[keys.productSelectedNameKey] = productSelectedName
        linkedHashMap[keys.vehicleKey] = plate
        linkedHashMap[keys.paymentMethodTypeKey] = paymentMethodType
        return linkedHashMap
    }
}
