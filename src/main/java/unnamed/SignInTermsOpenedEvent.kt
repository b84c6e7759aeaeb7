/*
 * Event named OPENED_SIGN_IN_TERMS, sending only comes-from parameters.
 */
package unnamed

class SignInTermsOpenedEvent : NamedData {

    override val data: EventData = ComesFromEventParams()

    override val name: String
        get() = "OPENED_SIGN_IN_TERMS"
}
