/*
 * Shows one electric-vehicle charging session on a modal screen whose content a presenter drives:
 * onCreate injects dependencies, attaches the activity as the presenter's view and asks it to load
 * the session id taken from the intent extras. The presenter then calls the view methods back to
 * render the detail list and message, toggle the stop button and loading view, start or stop a
 * repeating elapsed-time refresh, and show or hide bottom sheets. The current sheet is tracked
 * through one pair of fields, infoSheet and infoSheetType. Resume, pause and destroy are forwarded
 * to the presenter.
 */
package com.solvezo.empark.presentation.electric_vehicle.charging_session_detail

import android.os.Bundle
import android.view.View

import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.detail.DetailInfoHeaderValueComponent

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import unnamed.ActivityElectricVehicleChargingSessionDetailBinding
import unnamed.BaseActivity
import unnamed.BottomSheetButton
import unnamed.ChargingSessionDetailModel
import unnamed.ChargingSessionDetailPresenter
import unnamed.ChargingSessionDetailView
import unnamed.ChargingSessionSheetType
import unnamed.CloseChargingSessionDetailEvent
import unnamed.DetailItemConfig
import unnamed.ScreenArgumentKey
import unnamed.HelpScreen
import unnamed.InfoBottomSheet
import unnamed.InfoBottomSheetFactory
import unnamed.LifecycleEvent
import unnamed.MapNavigator
import unnamed.NavigationFlag
import unnamed.RxEventBus
import unnamed.ScreenRoute
import unnamed.ServiceType
import unnamed.ToolbarAction
import unnamed.TopBarState
import unnamed.addThrottledClickListener
import unnamed.bz0
import unnamed.cv5
import unnamed.disposeSafely
import unnamed.subscribeSafely
import unnamed.zt1

/**
 * binding is assigned only inside createContentView, so every view method below relies on that
 * having run before the presenter calls back.
 */
class ElectricVehicleChargingSessionDetailActivity : BaseActivity(), ChargingSessionDetailView {

    @Inject
    lateinit var presenter: ChargingSessionDetailPresenter

    @Inject
    lateinit var mapNavigator: MapNavigator

    @Inject
    lateinit var rxBus: RxEventBus

    private lateinit var binding: ActivityElectricVehicleChargingSessionDetailBinding
    /**
     * Holds the stop-button click subscription made in onCreate; onDestroy disposes it and sets it
     * to null.
     */
    private var disposables: bz0? = null
    /**
     * Non-null only while the elapsed-time updates run; startDurationTimer and stopDurationTimer
     * use this null check to avoid a second subscription or a double disposal.
     */
    private var durationDisposable: zt1? = null
    /**
     * Together with infoSheetType, records the sheet currently shown so hideInfoSheets can dismiss
     * it, or keep it when its type is exempt.
     */
    private var infoSheet: InfoBottomSheet? = null
    /**
     * Last model passed to showDetail; openMap and updateDuration read it and do nothing useful
     * while it is still null.
     */
    private var detailModel: ChargingSessionDetailModel? = null
    private var infoSheetType: ChargingSessionSheetType? = null
    override fun createContentView() =
        ActivityElectricVehicleChargingSessionDetailBinding.inflate(layoutInflater).apply { binding = this }.root

    companion object

    /**
     * Mutable so updateToolbarConfig can replace it; the title is a lambda, so the string is
     * looked up each time it is invoked, and the two icons call closeScreen and openHelpScreen.
     */
    private var toolbarConfig: TopBarState? = TopBarState().copy(
        title = { getResourceProvider().getString(R.string.vc_title_ev_detail) },
        leftIconClickAction = ToolbarAction(
            iconRes = R.drawable.ic_close_s,
            listener = ::closeScreen,
        ),
        rightIconClickAction = ToolbarAction(
            iconRes = R.drawable.ic_help_s,
            listener = ::openHelpScreen,
        ),
    )

    override fun provideToolbarConfig() = toolbarConfig

    override fun updateToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    override fun onCloseRequested() {
        closeScreen()
    }

    /**
     * The close event is posted first, then finish, then the exit transition that pairs with the
     * MODAL_ENTER applied in onCreate.
     */
    private fun closeScreen() {
        rxBus.post(CloseChargingSessionDetailEvent())
        finish()
        getRouter().applyTransition(this, LifecycleEvent.MODAL_EXIT)
    }

    private fun openMap() {
        // Without a loaded model this does nothing, so a tap on a Location row before showDetail
        // opens no map.
        detailModel?.session?.let { session ->
            mapNavigator.openLocation(
                context = this,
                title = session.name,
                coord = session.coordinates.toLatLng(),
            )
        }
    }

    private fun openHelpScreen() {
        // The help screen is tracked before navigating, and the route carries the type of the
        // current toolbar config.
        getScreenTracker().trackScreen(HelpScreen(), NavigationFlag.NONE)
        getRouter().navigate(
            this,
            ScreenRoute.Help(
                ServiceType.ELECTRIC_VEHICLE,
                TopBarState.typeOf(provideToolbarConfig()),
            ),
        )
    }

    override fun showDetail(detailModel: ChargingSessionDetailModel) {
        this.detailModel = detailModel

        // Only Location rows react to taps; every other item type is ignored.
        binding.detailView.setItems(
            detailModel.items,
        ) { item, _ ->
            if (item is DetailItemConfig.Location) openMap()
        }

        // A null message hides the text view, so a message from an earlier showDetail call does
        // not linger.
        detailModel.session.message?.let { message ->
            binding.messageText.visibility = View.VISIBLE
            binding.messageText.text = message
        } ?: run {
            binding.messageText.visibility = View.GONE
        }
    }

    override fun startDurationTimer() {
        // The Elvis operator keeps an existing subscription, so calling this twice does not start
        // a second stream of updateDuration calls.
        durationDisposable = durationDisposable ?: cv5
            .o(0, 1, TimeUnit.SECONDS)
            .subscribeSafely({ updateDuration() })
    }

    override fun stopDurationTimer() {
        durationDisposable?.let {
            // Setting the field to null after disposal lets a later startDurationTimer create a
            // fresh subscription.
            disposeSafely(it)
            durationDisposable = null
        }
    }

    override fun updateStopButton(
        isVisible: Boolean,
        isEnabled: Boolean,
    ) {
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        binding.stopButton.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.stopButton.isEnabled = isEnabled
    }

    override fun setLoadingVisible(isVisible: Boolean) {
        binding.loadingView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun showInfoSheet(type: ChargingSessionSheetType) {
        // Any previous sheet is dismissed and forgotten first, so at most one sheet is tracked at
        // a time.
        hideInfoSheets()
        infoSheetType = type
        when (type) {
            ChargingSessionSheetType.STARTING_TIMEOUT -> showStartingTimeoutSheet()
            ChargingSessionSheetType.STOP_CONFIRMATION -> showStopConfirmationSheet()
            ChargingSessionSheetType.STOP_SUCCESS -> showStopSuccessSheet()
            ChargingSessionSheetType.FAILED -> showFailedSheet()
            ChargingSessionSheetType.START_REJECTED -> showStartRejectedSheet()
            else -> {}
        }
    }

    override fun hideInfoSheets(exceptTypes: List<ChargingSessionSheetType>) {
        // Returns early and leaves the current sheet up when its type is in the list; with no
        // sheet shown, infoSheetType is null and the method falls through harmlessly.
        if (infoSheetType in exceptTypes) return
        // Clear the dismiss callback so closing the sheet here does not trigger it
        infoSheet?.setOnDismissListener { }
        infoSheet?.dismissNow()
        // Clearing both fields after dismissal means a second call finds nothing to dismiss.
        infoSheet = null
        infoSheetType = null
    }

    /**
     * The understood button only dismisses, while back-to-home goes through closeScreen and ends
     * the screen.
     */
    private fun showStartingTimeoutSheet() = InfoBottomSheetFactory.createWarning(
        titleRes = getResourceProvider().getString(R.string.ev_session_detail_starting_timeout_title_label),
        messageRes = getResourceProvider().getString(R.string.ev_session_detail_starting_timeout_content_label),
        primaryRes = BottomSheetButton.Action(getResourceProvider().getString(R.string.common_understood_button)) { it.dismiss() },
        secondaryRes = BottomSheetButton.Action(getResourceProvider().getString(R.string.common_back_to_home_button)) { closeScreen() },
        listener = { },
    ).apply {
        show(supportFragmentManager, "STARTING_TIMEOUT_INFO_PANEL_TAG")
        infoSheet = this
    }

    private fun showStopConfirmationSheet() = InfoBottomSheetFactory.createWarning(
        titleRes = getResourceProvider().getString(R.string.ev_session_detail_stop_confirm_title_label),
        messageRes = getResourceProvider().getString(R.string.ev_session_detail_stop_confirm_content_label),
        primaryRes = BottomSheetButton.Action(getResourceProvider().getString(R.string.ev_session_detail_stop_charging_button_label)) {
            // The sheet is dismissed before the presenter is asked to stop, so the confirmation is
            // gone while stopping proceeds.
            it.dismiss()
            presenter.stopCharging()
        },
        secondaryRes = BottomSheetButton.Action(getResourceProvider().getString(R.string.ev_session_detail_continue_charging_button_label)) { it.dismiss() },
        listener = { },
    ).apply {
        show(supportFragmentManager, "STOP_CONFIRMATION_INFO_PANEL_TAG")
        infoSheet = this
    }

    /**
     * Unlike the warning and failed sheets, its listener calls closeScreen, so finishing with this
     * sheet also ends the screen and posts the close event.
     */
    private fun showStopSuccessSheet() = InfoBottomSheetFactory.createSuccess(
        titleRes = getResourceProvider().getString(R.string.ev_session_detail_success_title_label),
        messageRes = getResourceProvider().getString(R.string.ev_session_detail_success_content_label),
        primaryRes = BottomSheetButton.Action(getResourceProvider().getString(R.string.common_understood_button)) { it.dismiss() },
        listener = { closeScreen() },
    ).apply {
        show(supportFragmentManager, "STOP_SUCCESS_INFO_PANEL_TAG")
        infoSheet = this
    }

    private fun showFailedSheet() = InfoBottomSheetFactory.createError(
        titleRes = getResourceProvider().getString(R.string.ev_session_detail_failed_title_label),
        messageRes = getResourceProvider().getString(R.string.ev_session_detail_failed_content_label),
        primaryRes = BottomSheetButton.Action(getResourceProvider().getString(R.string.common_understood_button)) { it.dismiss() },
        listener = { },
    ).apply {
        show(supportFragmentManager, "FAILED_INFO_PANEL_TAG")
        infoSheet = this
    }

    /**
     * Its listener finishes with the exit transition but posts no close event, whereas the
     * back-to-home button goes through closeScreen, which does post it.
     */
    private fun showStartRejectedSheet() = InfoBottomSheetFactory.createError(
        titleRes = getResourceProvider().getString(R.string.ev_session_start_rejected_title_label),
        messageRes = getResourceProvider().getString(R.string.ev_session_start_rejected_content_label),
        primaryRes = BottomSheetButton.Action(getResourceProvider().getString(R.string.common_understood_button)) { it.dismiss() },
        secondaryRes = BottomSheetButton.Action(getResourceProvider().getString(R.string.common_back_to_home_button)) { closeScreen() },
        listener = {
            finish()
            getRouter().applyTransition(this, LifecycleEvent.MODAL_EXIT)
        },
    ).apply {
        show(supportFragmentManager, "START_FAILED_INFO_PANEL_TAG")
        infoSheet = this
    }

    private fun updateDuration() {
        // Before showDetail the start date passed in is null; a null formatted result, or a header
        // of any other type, leaves the header unchanged on that tick.
        val duration = ChargingSessionDetailModel.formatDuration(detailModel?.session?.startDate)
        val view = binding.detailView.headerView
        if (view is DetailInfoHeaderValueComponent && duration != null) {
            view.setValue(
                model = duration,
                defaultColorAttr = R.attr.primaryTextColor,
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        TelparkApplication
            .appComponent()
            .inject(this)

        // Pairs with the MODAL_EXIT applied in closeScreen and in the start-rejected listener.
        getRouter().applyTransition(this, LifecycleEvent.MODAL_ENTER)

        // Attached before loadChargingSession so the presenter has a view to call back into.
        presenter.attachView(this)

        val disposables = bz0()
        this.disposables = disposables

        // The id is null when the intent or the extra is missing, and it is handed to the
        // presenter unchecked.
        val chargingSessionId = intent?.getStringExtra(ScreenArgumentKey.CHARGING_SESSION_ID.key)

        presenter.loadChargingSession(chargingSessionId)

        // The click subscription is added to disposables so onDestroy can release it.
        disposables.addThrottledClickListener(binding.stopButton) {
            showInfoSheet(ChargingSessionSheetType.STOP_CONFIRMATION)
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onDestroy() {
        // The presenter is told first, then the sheet reference and click subscription are dropped
        // and the bus is cleaned up, all before the superclass call.
        presenter.onDestroy()
        infoSheet = null
        disposeSafely(disposables)
        disposables = null
        rxBus.onDestroy()
        super.onDestroy()
    }
}
