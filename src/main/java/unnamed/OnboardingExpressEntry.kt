/*
 * Event with a fixed name and a new ComesFromEventParams payload per instance.
 */
package unnamed

class OnboardingExpressEntry : NamedData {

    override val name: String = "OPENED_USER_SETUP_ONBOARDING_EXPRESS_ENTRY"
    override val data: EventData = ComesFromEventParams()
}
