/*
 * Event named OPENED_USER_SETUP_ONBOARDING_PAY_METHOD with a fresh ParkingActiveSubscriptionData
 * payload.
 */
package unnamed

class OpenedUserSetupOnboardingPayMethod : NamedData {
    override val name: String = "OPENED_USER_SETUP_ONBOARDING_PAY_METHOD"

    override val data: EventData = ParkingActiveSubscriptionData()
}
