/*
 * A named event with the fixed name OPENED_ACCOUNT and a new ComesFromEventParams created for each
 * instance.
 */
package unnamed

internal class OpenedAccountItem : NamedData {
    override val name: String
        get() = "OPENED_ACCOUNT"
    override val data: EventData = ComesFromEventParams()
}
