/*
 * Event with the fixed name OPENED_SIGN_UP_ACTIVATION; each instance gets a new
 * ComesFromEventParams as its data.
 */
package unnamed

class OpenedSignUpActivationEvent : NamedData {
    override val name: String
        get() = "OPENED_SIGN_UP_ACTIVATION"

    override val data: EventData = ComesFromEventParams()
}
