/*
 * Turns a parking payment outcome into a new mutable analytics map on each call, holding the
 * success flag and five receipt strings under StorageKeys names.
 */
package unnamed

internal class ParkingPaymentReceipt(private val status: String,
                            private val parkName: String,
                            private val plate: String,
                            private val paymentMethodType: String,
                            private val cost: String) : AnalyticsParamsProvider {

    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): MutableMap<String, Any> {
        val data = mutableMapOf<String, Any>()

        data[ResultCodes.success] = isSuccess
        val keys = StorageKeys
        // Entries are written in order, so if two keys were equal, the later value would win.
        data[keys.statusKey] = status
        data[keys.parkKey] = parkName
        data[keys.vehicleKey] = plate
        data[keys.paymentMethodTypeKey] = paymentMethodType
        data[keys.valueKey] = cost

        return data
    }
}
