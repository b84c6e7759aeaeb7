package unnamed

import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardToggleComponent
import java.time.LocalDateTime

/**
 * The express entry setup screen: the form with its cells, each cell updated as the user picks a
 * payment method, the end-date toggle or the end date, biometrics asked before confirming, and the
 * activation's success.
 */
interface ExpressEntrySetupView : BaseScreenView, LoadingView {
    fun showForm(form: ExpressEntrySetupForm, initialConfigs: ExpressEntrySetupInitialConfiguration)

    fun onPaymentMethodSelected(paymentMethod: PaymentMethod, config: ListItemStandardActionableComponent.SetupConfig)

    fun onEndDateToggled(isChecked: Boolean, config: ListItemStandardToggleComponent.SetupConfig)

    fun onEndDateSelected(endDate: LocalDateTime?, config: ListItemStandardActionableComponent.SetupConfig?)

    fun onBiometricsRequested()

    fun showSuccess(plateId: String)
}
