package unnamed

/**
 * Navigation event: the onboarding pages were shown. The event name is fixed; data is a fresh ComesFromEventParams.
 */
class OnBoardingShownEvent : NamedData {
    override val name: String
        get() = "OPENED_ON_BOARDING"

    override val data: EventData = ComesFromEventParams()
}
