package unnamed

/**
 * Directions opened from the on-street session detail. The name is fixed; the data carries only comes-from params.
 */
class DirectionsOpenedEvent : NamedData {
    override val name: String
        get() = "DIRECTIONS_OPENED_EVENT"

    override val data: EventData = ComesFromEventParams()
}
