/*
 * Analytics event whose getter returns the same name each time, with a payload built without
 * arguments.
 */
package unnamed

internal class OpenedUserSetupOnboardingUsernameEvent: NamedData{
    override val name: String
        get() = "OPENED_USER_SETUP_ONBOARDING_USERNAME"
    override val data: EventData = ParkingActiveSubscriptionData()
}
