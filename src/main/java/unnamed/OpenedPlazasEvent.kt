package unnamed

/**
 * Fixed event name with a new DefaultEventData per instance.
 */
internal class OpenedPlazasEvent : NamedData {

    override val data: EventData = DefaultEventData()

    override val name: String
        get() = "OPENED_PLAZAS"
}
