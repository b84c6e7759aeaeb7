/*
 * Named event whose data carries the skipped onboarding step.
 */
package unnamed

class OpenedUserSetupOnboardingSkipEvent(step: String) : NamedData {
    override val name = "OPENED_USER_SETUP_ONBOARDING_SKIP"
    override val data: EventData = OnboardingSkipEventProperties(step)
}
