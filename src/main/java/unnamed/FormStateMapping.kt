/*
 * Copies form field components into plain state objects.
 */
package unnamed

import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent

/**
 * The text is trimmed at both ends, so "  ab " becomes "ab"; the error flag is copied unchanged.
 */
fun FormTextFieldComponent.toTextFieldState(): FormTextFieldState = FormTextFieldState(
    text = this.inputText.trim().toString(),
    errorsVisible = errorsVisible
)
fun FormDropDownFieldComponent.toDropDownState(): FormDropdownFieldState = FormDropdownFieldState(
    choice = selectedChoice,
    errorsVisible = errorsVisible
)
