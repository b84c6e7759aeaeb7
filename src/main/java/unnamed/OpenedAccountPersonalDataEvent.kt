/*
 * Event OPENED_ACCOUNT_PERSONAL_DATA; each instance carries its own ComesFromEventParams as data.
 */
package unnamed

class OpenedAccountPersonalDataEvent : NamedData {
    override val data: EventData = ComesFromEventParams()

    override val name: String = "OPENED_ACCOUNT_PERSONAL_DATA"
}
