/*
 * Shows the last step of the pass parking setup flow. When a purchased pass arrives, it swaps in a
 * confirmation fragment, opens that pass's detail screen and ends the setup flow. Both
 * onDataReceived and the follow-up to a vehicle update lead into showPassConfirmation. Before
 * that, info panels can be shown. The express-entry panel either activates express entry through
 * basePresenter() or continues to the confirmation once it is dismissed.
 */
package com.solvezo.empark.presentation.parking.setup.confirmation.pass

import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductResponse

import javax.inject.Inject

import unnamed.BaseParkingSetupConfirmationActivity
import unnamed.BottomSheetAction
import unnamed.ConfirmationFragment
import unnamed.Destination
import unnamed.FragmentTransition
import unnamed.InfoBottomSheetFactory
import unnamed.ParkingSetupModel
import unnamed.ParkingSetupPassConfirmationPresenter
import unnamed.ParkingSetupPassConfirmationView
import unnamed.VehicleItem
import unnamed.VehicleMapper

class ParkingSetupPassConfirmationActivity : BaseParkingSetupConfirmationActivity(), ParkingSetupPassConfirmationView {

    @Inject
    lateinit var passPresenter: ParkingSetupPassConfirmationPresenter

    override fun showPassConfirmation(pass: EOSParkingProductResponse) {
        contentNavigator().showFragment(ConfirmationFragment(), FragmentTransition.NONE)
        // The detail screen is addressed by the pass token, together with the origin this setup
        // was started from.
        navigator().navigate(this, Destination.PassDetail(pass.token, navigationOrigin()))

        finishSetupFlow()
    }

    override fun onDataReceived(data: Any?) {
        // Any payload that is not an EOSParkingProductResponse is ignored, so nothing is
        // confirmed.
        if (data is EOSParkingProductResponse) {
            showPassConfirmation(data)
        }
    }

    override fun onVehicleUpdated(data: Any?, updatedVehicle: VehicleItem?) {
        if (data is EOSParkingProductResponse) {
            // Only the first allowed plate receives the mapped vehicle, and a null updatedVehicle
            // sets it to null. An empty allowedPlates list makes first() throw
            // NoSuchElementException.
            data.allowedPlates.first().vehicle = updatedVehicle?.let { VehicleMapper.toVehicle(it) }

            showVehicleUpdatedPanel(
                    updatedVehicle,
                    stringProvider().getString(R.string.onstreet_product_payment_confirmation_infopanel_action_button), {
                // The panel's button continues to the confirmation with the pass that now carries
                // the updated vehicle.
                onDataReceived(data)
            })
        }
    }

    override fun init() {
        // Injection has to run first: passPresenter is lateinit, and reading it before injection
        // throws UninitializedPropertyAccessException.
        TelparkApplication.appComponent().inject(this)
        bindPresenter(passPresenter)
        basePresenter().attachView(this)
    }

    override fun showDismissInfoPanel(dismissAction: () -> Unit) {
        // productName() fills the format placeholder in the title string.
        val infoPanelTitle = String.format(stringProvider().getString(R.string.onstreet_product_payment_confirmation_infopanel_title_label), productName())
        val infoPanelContent = stringProvider().getString(R.string.onstreet_product_payment_confirmation_infopanel_content_label)

        showInfoPanel(infoPanelTitle, infoPanelContent, stringProvider().getString(R.string.onstreet_product_payment_confirmation_infopanel_action_button), dismissAction)
    }

    override fun showExpressEntryInfoPanel(pass: EOSParkingProductResponse, setupModel: ParkingSetupModel) {
        val expressEntryBoldInfo = stringProvider().getString(R.string.offstreet_express_entry_info_panel_bold_label)
        val expressEntryInfo = stringProvider().getString(R.string.offstreet_express_entry_info_panel_label)
        val infoPanelTitle = String.format(stringProvider().getString(R.string.onstreet_product_payment_confirmation_infopanel_title_label), productName())
        val infoContent: String = "$expressEntryBoldInfo $expressEntryInfo"

        // Cleared when express entry is activated, so dismissing the panel does not continue to the confirmation
        var confirm = true
        val infoPanel = InfoBottomSheetFactory.createWithBoldText(infoPanelContext(), infoPanelTitle, infoContent, expressEntryBoldInfo,
                BottomSheetAction.Button(stringProvider().getString(R.string.offstreet_express_entry_info_panel_activate_button)) {
                    confirm = false
                    // Express entry is activated for the same setup model and pass that the panel
                    // was opened with.
                    basePresenter().activateExpressEntry(setupModel, pass)
                    it.dismiss()
                },
                BottomSheetAction.Button(stringProvider().getString(R.string.onstreet_product_payment_confirmation_infopanel_action_button)) {
                    // Keeps the flag true, so the dismiss callback still goes on to the
                    // confirmation.
                    confirm = true
                    it.dismiss()
                }, {
            // Runs on every dismissal and goes to the confirmation unless the activate button
            // cleared the flag.
            if (confirm) onDataReceived(pass)
        })

        // The tag names the sheet inside the fragment manager.
        infoPanel.show(supportFragmentManager, ACTIVATE_EXPRESS_ENTRY_INFO_PANEL_TAG)
    }

    companion object {
        private const val ACTIVATE_EXPRESS_ENTRY_INFO_PANEL_TAG = "activate_express_entry_info_panel_tag"
    }
}
