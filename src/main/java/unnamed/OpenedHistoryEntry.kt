/*
 * Named event OPENED_HISTORY; each instance gets its own ComesFromEventParams.
 */
package unnamed

class OpenedHistoryEntry : NamedData {
    override val name: String
        get() = "OPENED_HISTORY"
    override val data: EventData = ComesFromEventParams()
}
