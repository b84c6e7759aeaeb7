/*
 * Turns a booking's status, dates, park, plate, payment method type and price into an analytics
 * parameter map keyed by ParamKeys2, together with the screen it was opened from.
 */
package unnamed

import com.solvezo.empark.data.enums.OpenedThroughType

/**
 * Parameters of the booking detail opened event; every value is passed on as the given string.
 */
internal class BookingDetailData(
    private val status: String,
    private val startDate: String,
    private val endDate: String,
    private val parkName: String,
    private val plate: String,
    private val paymentMethodType: String,
    private val price: String,
) : EventData {
    override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        // A fresh map is built on each call. comesFrom is the only value not given at
        // construction, and it is stored as the string of its label.
        map[ParamKeys2.comesFrom()] = comesFrom.label.toString()
        map[ParamKeys2.status()] = status
        map[ParamKeys2.startDate()] = startDate
        map[ParamKeys2.endDate()] = endDate
        map[ParamKeys2.park()] = parkName
        map[ParamKeys2.vehicle()] = plate
        map[ParamKeys2.paymentMethodType()] = paymentMethodType
        map[ParamKeys2.value()] = price
        return map
    }
}
