/*
 * Holds the state for the express-entry setup screen as one immutable value.
 */
package unnamed

data class ExpressEntrySetupViewModel(
	val paymentMethodSelection: PaymentMethodSelectionModel, 
	val endDateSelection: VehicleSnapshot, 
	val isEndDateToggleOn: Boolean, 
	val shouldShowBiometricsDialog: Boolean
)
