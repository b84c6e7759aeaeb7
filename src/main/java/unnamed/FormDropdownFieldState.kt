/*
 * Serializable dropdown field state holding a nullable selected choice and an errors-visible flag
 * that defaults to false.
 */
package unnamed

import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent
import java.io.Serializable

data class FormDropdownFieldState(
    val choice: FormDropDownFieldComponent.Choice?,
    val errorsVisible: Boolean = false
) : Serializable
