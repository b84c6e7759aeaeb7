/*
 * Named event OPENED_USER_SETUP_ONBOARDING_PLATE whose data is a new ComesFromEventParams per
 * instance.
 */
package unnamed

class OpenedUserSetupOnboardingPlateEvent : NamedData {
    override val name = "OPENED_USER_SETUP_ONBOARDING_PLATE"
    override val data: EventData = ComesFromEventParams()
}
