package unnamed

/** Sent when an analog subscription row of the migration search is tapped. */
class SubscriptionDetailsEvent(
    parkName: String,
    contractId: String,
    productSelectedName: String
) : ActionEvent {
    override val name: String get() = "SUBSCRIPTION_MIGRATION_SUBSCRIPTION_SELECTED"

    override val data: AnalyticsParamsProvider = SubscriptionMigrationData(parkName, contractId, productSelectedName)
}
