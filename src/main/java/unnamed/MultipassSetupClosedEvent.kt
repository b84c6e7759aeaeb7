/*
 * Named event MULTIPASS_SETUP_CLOSED carrying a new ComesFromEventParams.
 */
package unnamed

class MultipassSetupClosedEvent : NamedData {
    override val data: EventData = ComesFromEventParams()
    override val name: String
        get() = "MULTIPASS_SETUP_CLOSED"
}
