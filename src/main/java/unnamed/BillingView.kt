package unnamed

/**
 * Represents the view responsible for managing billing-related interactions.
 * This interface combines functionality from [BaseView2] and [LoadingView].
 */
interface BillingView : BaseView2, LoadingView {

    /**
     * Shows the loading indicator.
     */
    fun showNoConnection()

    /**
     * Displays the billing form.
     *
     * @param billingForm The current state of the billing form.
     */
    fun showBillingForm(billingForm: BillingForm)

    /**
     * Handles back press action specific to the billing view.
     */
    fun closeScreen()
}
