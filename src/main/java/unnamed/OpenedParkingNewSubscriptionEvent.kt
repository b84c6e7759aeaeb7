/*
 * Named event OPENED_PARKING_NEW_SUBSCRIPTION whose data is a new ComesFromEventParams per
 * instance.
 */
package unnamed

class OpenedParkingNewSubscriptionEvent : NamedData {
    override val name = "OPENED_PARKING_NEW_SUBSCRIPTION"
    override val data: EventData = ComesFromEventParams()
}
