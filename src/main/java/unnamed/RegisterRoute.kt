package unnamed

/**
 * Navigation event: the mail confirmation shown after registering. The event name is fixed; data
 * is a fresh ComesFromEventParams.
 */
class RegisterRoute : NamedData {
    override val name: String
        get() = "OPENED_SIGN_UP_MAIL_CONFIRMATION"

    override val data: EventData = ComesFromEventParams()
}
