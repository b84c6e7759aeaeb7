/*
 * Serializable form data for creating a vehicle: dropdown choices, plate number, description and
 * the chosen country's choice id.
 */
package unnamed

import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent

import java.io.Serializable

data class ExpressEntryCreateVehicleFormVSO(
    val choices: List<FormDropDownFieldComponent.Choice>,
    val plateNumber: String,
    val description: String,
    val countryChoiceId: String
) : Serializable
