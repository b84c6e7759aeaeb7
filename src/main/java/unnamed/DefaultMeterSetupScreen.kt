package unnamed

/**
 * Takes no arguments; the payload is always a new ComesFromEventParams.
 */
class DefaultMeterSetupScreen: NamedData {
    private var eventData: EventData = ComesFromEventParams()

    override val data: EventData get() = eventData
    override val name: String get() = "OPENED_DEFAULT_METER_SETUP"
}
