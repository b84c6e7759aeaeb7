package unnamed

/**
 * Takes no arguments; the payload is always a new ComesFromEventParams.
 */
class OpenedNotificationsEvent: NamedData {
    private var data: EventData = ComesFromEventParams()

    override fun getData(): EventData = data
    override fun getName(): String = "OPENED_NOTIFICATIONS"
}
