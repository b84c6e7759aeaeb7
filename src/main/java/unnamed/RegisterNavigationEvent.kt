package unnamed

/**
 * Navigation event: the user opened registration. The event name is fixed; data is a fresh ComesFromEventParams.
 */
class RegisterNavigationEvent : NamedData {
    override val name: String
        get() = "OPENED_SIGN_UP"

    override val data: EventData = ComesFromEventParams()
}
