/*
 * Named state "OPENED_RECOVER_PASS" whose data is a ParkingActiveSubscriptionData created for each
 * instance.
 */
package unnamed

class OpenedRecoverPassState() : NamedData {
    override val data: EventData = ParkingActiveSubscriptionData()
    override val name: String = "OPENED_RECOVER_PASS"
}
