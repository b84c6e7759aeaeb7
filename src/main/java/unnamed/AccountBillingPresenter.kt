package unnamed

import android.content.Context

/**
 * The caller passes a Context to submit the form (for the network check); loading it needs none.
 */
interface AccountBillingPresenter : BasePresenterContract {

    /**
     * Sends the given billing form as the account's billing update.
     */
    fun submitBillingForm(context: Context, billingForm: BillingForm)

    /**
     * Loads the current billing and has the view show it as the form.
     */
    fun loadBillingForm()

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
