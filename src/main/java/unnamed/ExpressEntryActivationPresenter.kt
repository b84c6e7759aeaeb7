/*
 * Runs the express-entry activation flow on top of a navigator view. attach stores the view and
 * ties this presenter to the view's lifecycle, and activate opens an info panel. That panel's
 * activate button hands the vehicle and payment method to the VehiclePaymentHandler. Success opens
 * a panel showing the plate, and failure routes to the detail screen with an error result. The
 * panels' dismiss actions also navigate to detail. The view reference is the only shared state and
 * is cleared on destroy, so later callbacks change nothing on screen.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.solvezo.empark.R
import com.solvezo.empark.presentation.shared.model.ExpressEntryActivationErrorResult

internal class ExpressEntryActivationPresenter<TNavigationData : Any>(
    private val stringsManager: LocalizedResources,
    private val preferences: PreferenceStores,
    private val expressEntryFacade: VehiclePaymentHandler,
) : ExpressEntryActivationDelegate<TNavigationData>, DefaultLifecycleObserver {

    /**
     * This is null before attach and after onDestroy. Every use goes through a safe call or an
     * early return, so results from submit that arrive late are dropped rather than reaching a
     * destroyed view.
     */
    private var view: ExpressEntryNavigator<TNavigationData>? = null

    /**
     * Call this before activate, because showInfoPanel shows nothing while view is null.
     * Registering as an observer is what lets onDestroy clear the reference.
     */
    override fun attach(view: ExpressEntryNavigator<TNavigationData>) {
        view.lifecycle.addObserver(this)
        this.view = view
    }

    override fun activate(model: ExpressEntryActivationOnPurchaseInput<TNavigationData>) {
        showInfoPanel(model)
    }

    /**
     * Unregisters from the owner's lifecycle and drops the view, so any pending submit callbacks
     * become no-ops.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        this.view = null
    }

    /**
     * Only the info panel's activate button reaches this. goBack is called on the navigator before
     * the request starts, and both outcomes call dismiss on the view before showing their result.
     */
    private fun submitActivation(model: ExpressEntryActivationOnPurchaseInput<TNavigationData>) {
        view?.goBack()

        expressEntryFacade.submit(
            model.vehicle,
            model.paymentMethod,
            onSuccess = {
                view?.dismiss()
                showActivationSuccess(model, it)
            },
            onError = {
                view?.dismiss()
                showActivationError(model, it)
            },
        )
    }

    private fun showInfoPanel(model: ExpressEntryActivationOnPurchaseInput<TNavigationData>) {
        // If no view is attached, there is no fragment manager, so no panel is shown and the flow
        // stops here.
        val fragmentManager = view?.getSupportFragmentManager() ?: return
        // Cleared once the activation starts, so dismissing the panel then no longer opens the detail
        var close = true

        val infoPanel = InfoPanelFactory.successRecordingDate(
            preferences = this.preferences,
            title = model.title,
            description = model.description,
            boldDescription = model.boldDescription,
            primaryButtonConfig = BottomSheetAction.Button(stringsManager.getString(R.string.offstreet_express_entry_info_panel_activate_button)) {
                // This must be set before it.dismiss() below. Otherwise the dismiss action would
                // still see true and navigate to detail while activation is running.
                close = false
                submitActivation(model)
                it.dismiss()
            },
            secondaryButtonConfig = BottomSheetAction.Button(model.goToDetailLabel) {
                // Sets the flag explicitly so that this button always leads to detail through
                // dismissAction.
                close = true
                it.dismiss()
            },
            dismissAction = {
                if (close) view?.navigateToDetail(model.navigationData)
            },
        )

        infoPanel.show(fragmentManager, "activate_express_entry_info_panel_tag")
    }

    private fun showActivationError(
        model: ExpressEntryActivationOnPurchaseInput<TNavigationData>,
        message: String?
    ) {
        // Falls back to the localized generic message when the handler reports no text, for
        // example when the vehicle or payment method was null.
        val errorMessage = message ?: stringsManager.getString(
            R.string.offstreet_express_entry_info_panel_activation_error_message
        )

        view?.navigateToDetail(
            model.navigationData,
            expressEntryActivationResult = ExpressEntryActivationErrorResult(errorMessage),
        )
    }

    private fun showActivationSuccess(
        onPurchaseInput: ExpressEntryActivationOnPurchaseInput<TNavigationData>,
        vehicle: Vehicle,
    ) {
        // The success panel needs a Context, so it appears only when the navigator itself is a
        // Context. Otherwise the success result is dropped without any navigation.
        val context = view as? Context ?: return
        val fragmentManager = view?.getSupportFragmentManager() ?: return

        // The primary button only dismisses the panel; navigating to detail with the original
        // navigation data is left to dismissAction.
        val alertMessage = InfoPanelFactory.show(
            context = context,
            title = stringsManager.getString(R.string.offstreet_express_entry_info_panel_activation_success_message),
            subtitle = stringsManager.getString(R.string.vehicle_express_entry_disclaimer_title_label),
            plate = vehicle.plate.id,
            dismissAction = { view?.navigateToDetail(onPurchaseInput.navigationData) },
            primaryActionTitle = onPurchaseInput.goToDetailLabel,
            primaryActionCallback = { bottomSheet -> bottomSheet.dismiss() }
        )

        // This tag differs from the one used when showing the activation info panel.
        alertMessage.showIfAbsent(
            fragmentManager,
            EXPRESS_ENTRY_ACTIVATION_INFO_PANEL_TAG
        )
    }

    companion object {
        private const val EXPRESS_ENTRY_ACTIVATION_INFO_PANEL_TAG =
            "express_entry_activation_info_panel_tag"
    }
}
