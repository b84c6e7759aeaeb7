/*
 * Event with a fixed name, carrying a new ParkingActiveSubscriptionData per instance.
 */
package unnamed

class UserSetupOnboardingEvent : NamedData {

    override val name: String
        get() = "OPENED_USER_SETUP_ONBOARDING"
    override val data: EventData = ParkingActiveSubscriptionData()
}
