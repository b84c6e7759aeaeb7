/*
 * Presenter calls for picking a migration choice and assigning one of its vehicles.
 */
package unnamed

import androidx.annotation.StringRes

interface VehicleSelectionContract : BasePresenterContract {
    fun loadChoices(operationId: String?, @StringRes errorResId: Int)
    fun onChoiceSelected(choice: AnalogSubscriptionChoice)
    fun selectVehicle(choice: AnalogSubscriptionChoice, vehicle: Vehicle)
}
