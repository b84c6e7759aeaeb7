/*
 * Event OPENED_ACCOUNT_PRIVACY; each instance carries its own ComesFromEventParams as data.
 */
package unnamed

class OpenedAccountPrivacyEvent : NamedData {
    override val data: EventData = ComesFromEventParams()

    override val name: String = "OPENED_ACCOUNT_PRIVACY"
}
