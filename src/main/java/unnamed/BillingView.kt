package unnamed

/**
 * Represents the view responsible for managing billing-related interactions.
 * This interface combines functionality from [BaseScreenView] and [LoadingView].
 */
interface BillingView : BaseScreenView, LoadingView {

    /**
     * Shows the loading indicator.
     */
    override fun showLoading()

    /**
     * Displays the billing form.
     *
     * @param billingForm The current state of the billing form.
     */
    fun showBillingForm(billingForm: BillingForm)

    /**
     * Closes the billing screen once the billing data is saved.
     */
    fun closeScreen()

    /**
     * Tells the user that the form was not sent: there is no network.
     */
    fun showNoConnection()
}
