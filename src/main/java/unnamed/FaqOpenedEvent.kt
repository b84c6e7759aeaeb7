/*
 * Analytics event named OPENED_FAQ, carrying default ComesFromEventParams data.
 */
package unnamed

class FaqOpenedEvent : NamedData {
    override val name: String = "OPENED_FAQ"
    override val data: EventData = ComesFromEventParams()
}
