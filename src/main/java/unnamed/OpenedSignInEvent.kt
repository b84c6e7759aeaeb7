/*
 * Analytics event named OPENED_SIGN_IN that carries a new ComesFromEventParams as its data.
 */
package unnamed

internal class OpenedSignInEvent : NamedData {
    override val name: kotlin.String
        get() = "OPENED_SIGN_IN"
    override val data: EventData = ComesFromEventParams()
}
