package unnamed

/**
 * Feeds analytics: the success flag goes under a common key and the five constructor strings go
 * under parking keys, passed through unchanged.
 */
internal class ParkingPaymentReceipt(private val status: String,
                            private val parkName: String,
                            private val plate: String,
                            private val paymentMethodType: String,
                            private val cost: String) : AnalyticsParamsProvider {

    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): MutableMap<String, Any> {
        // A fresh map is built on every call, so callers may change it freely.
        val data = mutableMapOf<String, Any>()

        data[AnalyticsCommonKeys.SUCCESS.key()] = isSuccess
        val keys = ParkingAnalyticsKeys
        data[keys.getStatusKey()] = status
        data[keys.getParkKey()] = parkName
        data[keys.getVehicleKey()] = plate
        data[keys.getPaymentMethodTypeKey()] = paymentMethodType
        data[keys.getValueKey()] = cost

        return data
    }
}
