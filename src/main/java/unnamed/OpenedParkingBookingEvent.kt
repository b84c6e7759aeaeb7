/*
 * A named event with a fixed name whose data is a new ParkingActiveSubscriptionData.
 */
package unnamed

class OpenedParkingBookingEvent : NamedData {
    override val data: EventData = ParkingActiveSubscriptionData()

    override val name: String
        get() = "OPENED_PARKING_BOOKING"
}
