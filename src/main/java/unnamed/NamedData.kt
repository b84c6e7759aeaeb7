package unnamed

/**
 * Pairs an event name with its EventData payload.
 */
interface NamedData {
    val name: String
    val data: EventData
}
