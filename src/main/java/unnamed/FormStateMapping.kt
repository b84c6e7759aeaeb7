package unnamed

import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent

/**
 * The value drops leading and trailing whitespace; the error flag follows whether errors are
 * visible.
 */
fun FormTextFieldComponent.toTextFieldState(): FormTextFieldState = FormTextFieldState(
    value = this.inputText.trim().toString(),
    isInError = errorsVisible
)
fun FormDropDownFieldComponent.toDropDownState(): FormDropdownFieldState = FormDropdownFieldState(
    isInError = errorsVisible,
    selectedItem = selectedChoice
)
