package unnamed

/**
 * Sent when the preferences (app configuration) screen is opened from the menu. Takes no
 * arguments; the payload is always a new ComesFromEventParams.
 */
class PreferencesScreen: NamedData {
    private var eventData: EventData = ComesFromEventParams()

    override val data: EventData get() = eventData
    override val name: String get() = "OPENED_PREFERENCES"
}
