/*
 * Presenter contract that shows a setup form, optionally for a given operation.
 */
package unnamed

interface FeaturedFormPresenterContract : BasePresenterContract {
    fun showForm(form: SubscriptionsMigrationSetupForm?)
    fun showFormForOperation(operationId: String?, form: SubscriptionsMigrationSetupForm?)
}
