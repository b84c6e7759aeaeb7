/*
 * Screen calls of vehicle selection: plates, vehicles or empty state, resource-based errors,
 * choice and unregistered-vehicle prompts.
 */
package unnamed

import androidx.annotation.StringRes

interface VehicleSelectionView : BaseScreenView, LoadingView {
    fun showPlates(plates: List<PlateListItem>)
    fun showEmpty()
    fun showVehicles(items: List<SelectionItem>)
    fun showErrorMessage(@StringRes messageResId: Int)
    fun showMultipleChoices(choice: AnalogSubscriptionChoice)
    fun showVehicleSelection(form: SubscriptionsMigrationSetupForm)
    fun showUnregisteredVehicle(choice: AnalogSubscriptionChoice, vehicle: Vehicle)
    fun onVehicleSelectionFailed()
}
