/*
 * Holds a read-only list of dropdown choices plus a mutable plate number, description and selected
 * country id.
 */
package unnamed

import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent

data class ExpressEntryCreateVehicleForm(
    val choices: List<FormDropDownFieldComponent.Choice>,
    var plateNumber: String,
    var description: String,
    var countryChoiceId: String,
)
