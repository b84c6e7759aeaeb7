/*
 * Analytics event OPENED_ACCOUNT_CHANGE_PASS whose data is a new ComesFromEventParams.
 */
package unnamed

class OpenedAccountChangePassEvent : NamedData {
    override val data: EventData = ComesFromEventParams()

    override val name: String = "OPENED_ACCOUNT_CHANGE_PASS"
}
