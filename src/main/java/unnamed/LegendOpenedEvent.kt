package unnamed

/**
 * The catalog map legend opened. The name is a fixed constant, so changing it changes the event
 * that gets reported.
 */
class LegendOpenedEvent : NamedData {
    override val name: String
        get() = "CATALOG_OPENED_MAPLEGEND"
    override val data: EventData = ComesFromEventParams()
}
