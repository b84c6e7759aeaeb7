/*
 * Builds an analytics map that always holds the success flag and the parking name, with a null
 * name sent as "". Plates and card number are added only when includeUserInfo is true.
 */
package unnamed

class ParkingPaymentData(
    private val parkingName: String?,
    private val plates: List<String>?,
    private val cardNumber: String?,
) : AnalyticsParamsProvider {

    interface ParkingKeys : ResultCodes {
        companion object Keys {
            val parkingNameKey: String = "parking_name"
            val plateKey: String = "plate"
            val cardNumberKey: String = "card_number"
        }
    }

    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any> = mutableMapOf<String, Any>().apply {
        put(ResultCodes.success, isSuccess)
        val keys = ParkingKeys.Keys
        put(keys.parkingNameKey, parkingName ?: "")
        // Plates go in as one comma-joined string, so ["AB1","CD2"] gives "AB1,CD2". A null or
        // empty list leaves the key out.
        if (plates != null && includeUserInfo && plates.isNotEmpty()) {
            put(keys.plateKey, plates.joinToString(",") { it })
        }
        if (includeUserInfo) {
            put(keys.cardNumberKey, cardNumber ?: "")
        }
    }
}
