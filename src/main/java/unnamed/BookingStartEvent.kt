/*
 * Analytics event BOOKING_START whose data, fixed at construction, wraps the park name and minimum
 * value.
 */
package unnamed

public class BookingStartEvent(
    parkName: String,
    minimumValue: String
) : ActionEvent {

    override var data: AnalyticsParamsProvider = BookingStartData(parkName, minimumValue)
        get() = field
        private set
    override val name: String
        get() = "BOOKING_START"
}
