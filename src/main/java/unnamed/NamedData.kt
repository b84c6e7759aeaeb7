package unnamed

/**
 * Pairs an event name with its EventData payload, visible within this module.
 */
internal interface NamedData {
    val name: String
    val data: EventData
}
