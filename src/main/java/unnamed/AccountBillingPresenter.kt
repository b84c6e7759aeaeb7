package unnamed

import android.content.Context

/**
 * The caller passes a Context to show the form; dismissing it needs none.
 */
interface AccountBillingPresenter : BasePresenterContract {

    /**
     * Shows the given billing form.
     */
    fun submitBillingForm(context: Context, billingForm: BillingForm)

    /**
     * Dismisses the billing form.
     */
    fun dismissBillingForm()

}

/**
 * The account billing form as the billing screen edits it: each field's state, plus the token
 * and account of the billing data it came from.
 */
data class BillingForm(
    val token: String?,
    val accountId: String?,
    var name: FormTextFieldState,
    var fiscalNumber: FormTextFieldState,
    var fiscalCountry: FormDropdownFieldState,
    var address: FormTextFieldState,
    var city: FormTextFieldState,
    var region: FormTextFieldState,
    var zipCode: FormTextFieldState,
    var country: FormDropdownFieldState
) : java.io.Serializable
