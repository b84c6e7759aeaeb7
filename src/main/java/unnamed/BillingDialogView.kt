package unnamed

import android.content.Context

/**
 * The caller passes a Context to show the form; dismissing it needs none.
 */
interface BillingDialogView : BaseView2 {

    /**
     * Shows the given billing form.
     */
    fun showBillingForm(context: Context, billingForm: BillingForm)

    /**
     * Dismisses the billing form.
     */
    fun dismissBillingForm()

}
