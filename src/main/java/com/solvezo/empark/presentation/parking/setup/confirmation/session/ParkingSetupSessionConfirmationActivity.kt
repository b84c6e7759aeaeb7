/*
 * Handles the result of starting or updating an on-street parking session after payment
 * confirmation. `init` injects the dependencies and replaces the inherited presenter with the
 * injected session presenter before attaching the view. A started session records a navigation
 * event, opens the session screen by its token and finishes the activity. An updated session shows
 * an express-entry panel, and the button the user picks decides where the session goes. Activate
 * hands it to `presenter.onSetupResult`. The other button, or dismissing the panel, sends it
 * through `showSuccess`.
 */
package com.solvezo.empark.presentation.parking.setup.confirmation.session

import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import javax.inject.Inject
import unnamed.ParkingDetailRoutes
import unnamed.PaymentConfirmationActivity
import unnamed.BottomSheetAction
import unnamed.InfoPanelFactory
import unnamed.NavigationMode
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.ParkingSessionCallback
import unnamed.ParkingSessionListener
import unnamed.SessionAnalytics
import unnamed.VehicleMapper
import unnamed.VehicleViewModel

class ParkingSetupSessionConfirmationActivity : PaymentConfirmationActivity(), ParkingSessionCallback {

    @Inject
    lateinit var sessionPresenter: ParkingSessionListener

    companion object {
        /**
         * Fragment tag for the express-entry panel shown in `onParkingSessionUpdated`.
         */
        const val INFO_PANEL_ACTIVATE_EXPRESS_ENTRY = "activate_express_entry_info_panel_tag"
    }

    override fun init() {
        TelparkApplication.appComponent().inject(this)
        // `sessionPresenter` is only set by the `inject` call above, so this assignment must come
        // after it or reading the lateinit field throws.
        presenter = sessionPresenter
        presenter.attachView(this)
    }

    override fun showSuccess(data: Any?) {
        // Only a session response is handled; null or any other type falls through and nothing
        // happens.
        when (data) {
            is EOSParkingSessionResponse -> {
                onParkingSessionStarted(data)
            }
        }
    }

    //  Attach the updated vehicle to the session before continuing
    override fun showVehicleUpdated(data: Any?, updatedVehicle: VehicleViewModel?) {
        if (data is EOSParkingSessionResponse) {
            // A null `updatedVehicle` clears the vehicle on the plate registration rather than
            // keeping the old one.
            data.plateRegistration.vehicle = updatedVehicle?.let { vehicleVm ->
                VehicleMapper.toVehicleModel(vehicleVm)
            }

            val successMessage = localizedContext.getString(R.string.onstreet_session_payment_confirmation_infopanel_action_button)
            // The session only continues once the panel callback runs showSuccess.
            showExpressEntryActivationPanel(updatedVehicle, successMessage) { showSuccess(data) }
        }
    }

    override fun onParkingSessionStarted(session: EOSParkingSessionResponse) {
        val dataMap = SessionAnalytics()

        eventsFacade.dispatchNavigationEvent(dataMap, OpenedThroughType.NONE)
        // Passes the inherited `activationError` along with the session token, pushing the session
        // screen onto the navigation stack.
        navigator().navigate(this, ParkingDetailRoutes.SessionOnStreetDestination(session.token, activationError), NavigationMode.PUSH)
        // Runs after navigation has been requested, so this screen finishes only once the next one
        // is on its way.
        sendResultsAndFinish()
    }

    override fun setDismissAction(dismissAction: () -> Unit) {
        // The plate id is read through nullable links, so a missing model, vehicle or plate passes
        // null as the format argument.
        val infoPanelTitle =
            String.format(
                localizedContext.getString(R.string.onstreet_session_payment_confirmation_infopanel_title_label),
                parkingSetupModel?.vehicle?.plate?.id
            )
        val infoPanelMessage = localizedContext.getString(R.string.onstreet_session_payment_confirmation_infopanel_content_label)
        val label = localizedContext.getString(R.string.onstreet_session_payment_confirmation_infopanel_action_button)

        showInfoPanel(infoPanelTitle, infoPanelMessage, label, dismissAction)
    }

    override fun onParkingSessionUpdated(parkingSession: EOSParkingSessionResponse) {
        val infoPanelTitle =
            String.format(
                localizedContext.getString(R.string.onstreet_session_payment_confirmation_infopanel_title_label),
                parkingSetupModel?.vehicle?.plate?.id
            )

        val semiBoldText = localizedContext.getString(R.string.offstreet_express_entry_info_panel_bold_label)
        val message = "$semiBoldText ${localizedContext.getString(R.string.offstreet_express_entry_info_panel_label)}"
        // `dismissAction` reads this flag. It starts true, so closing the panel without pressing a
        // button still continues to `showSuccess`.
        var showSession = true
        val infoPanel =
            InfoPanelFactory.successRecordingDate(
                preferences = preferences,
                title = infoPanelTitle,
                description = message,
                boldDescription = semiBoldText,
                primaryButtonConfig = BottomSheetAction.Button(localizedContext.getString(R.string.offstreet_express_entry_info_panel_activate_button)) { bottomSheet ->
                    showSession = false
                    // On activate, the session is handed to onSetupResult instead of showSuccess.
                    presenter.onSetupResult(parkingSetupModel, parkingSession)

                    // This dismissal still runs `dismissAction`, but `showSession` is now false,
                    // so `showSuccess` is skipped.
                    bottomSheet.dismiss()
                },
                secondaryButtonConfig = BottomSheetAction.Button(localizedContext.getString(R.string.onstreet_session_payment_confirmation_infopanel_action_button)) { bottomSheet ->
                    showSession = true
                    // `showSession` was set back to true just above, so this dismissal continues
                    // the session through `showSuccess`.
                    bottomSheet.dismiss()
                },
                dismissAction = {
                    if (showSession) {
                        showSuccess(parkingSession)
                    }
                }
            )

        infoPanel.show(supportFragmentManager, INFO_PANEL_ACTIVATE_EXPRESS_ENTRY)
    }
}
