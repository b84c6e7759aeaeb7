/*
 * Screen contract for the vehicle form: filling the dropdown choices, showing a vehicle, resetting
 * the save button and finishing with a result.
 */
package unnamed

import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent

interface VehicleFormView : BaseScreenView, LoadingView {

  fun populateForm(choices: List<FormDropDownFieldComponent.Choice>, selectedChoiceId: String?)

  fun showVehicle(vehicle: VehicleViewModel, choice: FormDropDownFieldComponent.Choice)

  fun finishWithResult()

  fun showCreditCardInfo()

  fun resetSaveButton()

}
