/*
 * A named event for opening the dashboard, carrying a ParkingActiveSubscriptionData payload.
 */
package unnamed

class DashboardOpenedEvent : NamedData {
    override val name: String
        get() = "OPENED_DASHBOARD"
    override val data: EventData = ParkingActiveSubscriptionData()
}
