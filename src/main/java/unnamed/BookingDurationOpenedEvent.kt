/*
 * Names the booking duration opened event and supplies its parameters itself, as a map keyed by
 * ParamKeys2 plus the screen it was opened from.
 */
package unnamed

import com.solvezo.empark.data.enums.OpenedThroughType

/**
 * The prebook's stay as shown: park, dates, the number of days, payment method type and amount.
 */
class BookingDurationOpenedEvent(
    private val parkName: String,
    private val startDate: String,
    private val endDate: String,
    private val duration: String,
    private val paymentMethod: String,
    private val amount: String,
) : NamedData, EventData {
    override val name: String get() = "BOOKING_DURATION_OPENED"

    /**
     * The event is its own EventData: data hands back this object, and toMap below builds the
     * parameters.
     */
    override val data: EventData get() = this

    override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        map[ParamKeys2.comesFrom()] = comesFrom.label.toString()
        map[ParamKeys2.park()] = parkName
        map[ParamKeys2.startDate()] = startDate
        map[ParamKeys2.endDate()] = endDate
        // The duration string goes under the number-of-days key as given.
        map[ParamKeys2.numberOfDays()] = duration
        map[ParamKeys2.paymentMethodType()] = paymentMethod
        map[ParamKeys2.value()] = amount
        return map
    }
}
