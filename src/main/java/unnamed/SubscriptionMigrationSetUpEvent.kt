/*
 * Action event with a constant name whose data wraps the park, contract and selected product
 * names.
 */
package unnamed

internal class SubscriptionMigrationSetUpEvent(
    parkName: String,
    contractId: String,
    productSelectedName: String
) : ActionEvent {
    override val name: String get() = "SUBSCRIPTION_MIGRATION_SET_UP"

    override var data: AnalyticsParamsProvider = SubscriptionMigrationData(parkName, contractId, productSelectedName)
        private set
}
