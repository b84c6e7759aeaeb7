/*
 * Named event for opening an active parking subscription, whose data is a ComesFromEventParams.
 */
package unnamed

class ParkingActiveSubscriptionOpenedEvent : NamedData {

    override val name: String = "OPENED_PARKING_ACTIVE_SUBSCRIPTION"
    override val data: EventData = ComesFromEventParams()
}
