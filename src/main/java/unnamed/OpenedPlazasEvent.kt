package unnamed

/**
 * Fixed event name with a new ComesFromEventParams per instance.
 */
internal class OpenedPlazasEvent : NamedData {

    override val data: EventData = ComesFromEventParams()

    override val name: String
        get() = "OPENED_PLAZAS"
}
