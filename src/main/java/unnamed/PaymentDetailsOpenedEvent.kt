package unnamed

/** Sent when the migration's payment details sheet is shown. */
class PaymentDetailsOpenedEvent : NamedData {
    override val name: String
        get() = "SUBSCRIPTION_MIGRATION_PAYMENT_DETAILS_OPENED"
    override val data: EventData = ComesFromEventParams()
}
