/*
 * View contract for the payment simulator screen: shows simulation results, messages and a
 * migration setup form, sets the request type and toggles simulation.
 */
package unnamed

interface PaymentSimulatorView : BaseScreenView, LoadingView {
    fun showSimulateResponse(simulateResponse: PurchaseModel)

    fun showMessage(message: String)

    fun showForm(form: SubscriptionsMigrationSetupForm)

    fun setRequestType(type: String?)

    fun setSimulationEnabled(enabled: Boolean)
}
