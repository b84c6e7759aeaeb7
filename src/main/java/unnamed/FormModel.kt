package unnamed

import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent
import java.io.Serializable

/**
 * The VAT form of the subscriptions migration start screen. The screen's field listeners update it
 * in place; Serializable so the screen can keep it across recreation.
 */
class FormModel(
    val vatCountryChoices: List<FormDropDownFieldComponent.Choice>,
    var vatCountryState: FormDropdownFieldState,
    var vatNumberState: FormTextFieldState,
    var isTermsAccepted: Boolean,
    val isEditable: Boolean,
) : Serializable {

    /**
     * A country chosen, a VAT number typed and the terms accepted.
     */
    val isComplete: Boolean
        get() = vatCountryState.choice != null && vatNumberState.text.isNotBlank() && isTermsAccepted

    fun updateVatCountry(state: FormDropdownFieldState) {
        vatCountryState = state
    }

    fun updateVatNumber(state: FormTextFieldState) {
        vatNumberState = state
    }

    fun updateTermsAccepted(accepted: Boolean) {
        isTermsAccepted = accepted
    }
}
