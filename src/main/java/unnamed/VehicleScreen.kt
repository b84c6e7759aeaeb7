package unnamed

/**
 * The vehicles screen opened (from the menu, a setup screen or a subscription); the payload is
 * always a new ComesFromEventParams.
 */
class VehicleScreen : NamedData {
    private var eventData: EventData = ComesFromEventParams()

    override val data: EventData get() = eventData
    override val name: String get() = "OPENED_VEHICLES"
}
