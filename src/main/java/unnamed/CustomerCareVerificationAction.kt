package unnamed

/**
 * Opening of the panel that sends the user to customer care to verify their identity.
 */
class CustomerCareVerificationAction : NamedData {

    override val name: String = "SUBSCRIPTION_CUSTOMER_CARE_VERIFICATION_OPENED"

    override val data: EventData = ComesFromEventParams()
}
