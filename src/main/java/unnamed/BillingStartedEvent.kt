package unnamed

/** Sent when the migration's invoice data is confirmed. */
class BillingStartedEvent : ActionEvent {
    override val data: AnalyticsParamsProvider = EmptyEventData()
    override val name: String = "SUBSCRIPTION_MIGRATION_INVOICE_DATA_CONFIRM"
}
