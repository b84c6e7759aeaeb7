package unnamed

/**
 * Screen of the subscriptions migration summary: billing details, simulation result and the
 * executed migration.
 */
internal interface SimulationView : BaseScreenView, LoadingView {

    fun showBillingDetails(billing: SubscriptionBillingViewModel)

    fun showSimulationResult(details: SubscriptionMigrationDetails)

    fun showMigrationDetails(migration: SubscriptionMigrationViewModel)
}
