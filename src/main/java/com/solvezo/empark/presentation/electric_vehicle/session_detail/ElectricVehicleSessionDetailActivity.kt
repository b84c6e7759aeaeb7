/*
 * Shows the detail screen of one electric-vehicle charging session, and the presenter drives it
 * through the InfoPanelView callbacks. onCreate injects dependencies, attaches the view and passes
 * the session id from the intent to the presenter. showDetails then stores the session config,
 * which the map link, the elapsed-time header and the analytics events all read later. A
 * one-second timer redraws the header while it is running. Bottom sheets are shown one at a time:
 * each new one replaces the last through dismissCurrentInfoPanel, and infoPanel and
 * currentSheetType record which sheet is open.
 */
package com.solvezo.empark.presentation.electric_vehicle.session_detail

import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.detail.DetailInfoTitleHeaderComponent
import com.solvezo.empark.presentation.design_system.note.NoteComponent
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import unnamed.ActivityRoutes
import unnamed.AppBarControl
import unnamed.BaseActivity
import unnamed.BlockingBottomSheetFragment
import unnamed.ChargingSessionContract
import unnamed.ChargingSessionDetailConfig
import io.reactivex.disposables.CompositeDisposable
import com.google.android.gms.maps.model.LatLng
import unnamed.DateFormatHelper
import unnamed.BottomSheetAction
import unnamed.ElectricVehicleSessionDetailBinding
import unnamed.FaqOpenedEvent
import unnamed.InfoPanelFactory
import unnamed.InfoPanelView
import unnamed.DetailInfoItem
import unnamed.ExternalMapNavigator
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.ParkingSessionState
import unnamed.RxEventBus
import unnamed.ScreenArgumentKey
import unnamed.ScreenPath
import unnamed.ActivityExitEvent
import unnamed.StartRejectedScreenEvent
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import unnamed.TopBarState
import unnamed.TransitionType
import androidx.core.view.ViewCompat
import unnamed.bindClick
import unnamed.applyOrHide
import unnamed.toVisibility
import unnamed.disposeSafely
import unnamed.subscribeWithCallbacks
import unnamed.setOnApplyContentInsets
import unnamed.toChargeEndEvent
import unnamed.toChargeStopEvent
import unnamed.toChargeStopKeepAction
import unnamed.toChargeStopOpenedEvent
import unnamed.toChargeEndOpenedEvent

class ElectricVehicleSessionDetailActivity : BaseActivity(), InfoPanelView {

    /**
     * Fragment-manager tags used when each bottom sheet is shown; the START_REJECTED sheet is
     * shown under START_FAILED_INFO_PANEL_TAG.
     */
    companion object {
        private const val FAILED_INFO_PANEL_TAG = "FAILED_INFO_PANEL_TAG"
        private const val STOP_CONFIRMATION_INFO_PANEL_TAG = "STOP_CONFIRMATION_INFO_PANEL_TAG"
        private const val STOP_SUCCESS_INFO_PANEL_TAG = "STOP_SUCCESS_INFO_PANEL_TAG"
        private const val STARTING_TIMEOUT_INFO_PANEL_TAG = "STARTING_TIMEOUT_INFO_PANEL_TAG"
        private const val START_FAILED_INFO_PANEL_TAG = "START_FAILED_INFO_PANEL_TAG"
    }

    @Inject
    lateinit var presenter: ChargingSessionContract

    @Inject
    lateinit var mapNavigator: ExternalMapNavigator

    @Inject
    lateinit var rxBus: RxEventBus

    /**
     * Holds the stop-button click binding from onCreate and is disposed and cleared in onDestroy.
     */
    private var disposable: CompositeDisposable? = null
    /**
     * Kept apart from disposable so the header timer can be stopped by showLoading and started
     * again by showEmptyState without touching the click binding; null means no timer is running.
     */
    private var timerDisposable: Disposable? = null
    private lateinit var binding: ElectricVehicleSessionDetailBinding
    private var infoPanel: BlockingBottomSheetFragment? = null
    /**
     * Null until the presenter calls showDetails, so every reader uses a safe call and does
     * nothing before then.
     */
    private var detailConfig: ChargingSessionDetailConfig? = null
    /**
     * Type of the sheet that is open now; dismissCurrentInfoPanel compares it with its exceptTypes
     * list and resets it to null once the sheet is dismissed.
     */
    private var currentSheetType: ParkingSessionState? = null

    /**
     * The title is a lambda, so the string is looked up from localizedContext when the bar is
     * drawn and not when the field is set; the close control goes through closeScreen and the help
     * control opens the FAQ.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { localizedContext.getString(R.string.vc_title_ev_detail) },
        backControl = AppBarControl(R.drawable.ic_close_s, ::closeScreen),
        firstControl = AppBarControl(R.drawable.ic_help_s, ::openHelp)
    )

    override fun createContentView(): View {
        binding = ElectricVehicleSessionDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Left empty; bottom insets for the scroll view are handled by updateScrollInsets, which
     * follows the dock's visibility.
     */
    override fun applyInsets() {}

    override fun getToolbarConfig() = toolbarConfig
    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    /**
     * Order matters: injection must come before the presenter is used, attachView before
     * setChargingSessionId so the presenter has a view to report to, and the CompositeDisposable
     * before bindClick adds to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        TelparkApplication.appComponent().inject(this)
        navigator().applyTransition(this, TransitionType.MODAL_ENTER)
        presenter.attachView(this)
        disposable = CompositeDisposable()

        // The extra can be missing, and in that case null is passed on to the presenter as it is.
        presenter.setChargingSessionId(intent?.getStringExtra(ScreenArgumentKey.CHARGING_SESSION_ID.key))
        // A stop tap first dispatches the charge-stop analytics event (only once details exist)
        // and then opens the confirmation sheet; charging itself stops only from that sheet.
        disposable?.bindClick(binding.stopButton, action = {
            detailConfig?.toChargeStopEvent()?.let {
                eventsFacade.dispatchActionEvent(it)
            }
            showPanelForType(ParkingSessionState.STOP_CONFIRMATION)
        })
    }

    /**
     * Releases the presenter, the click binding, the header timer and the event bus before the
     * base class is destroyed; infoPanel is dropped without being dismissed.
     */
    override fun onDestroy() {
        presenter.onDestroy()
        infoPanel = null

        disposable.disposeSafely()
        disposable = null
        timerDisposable?.disposeSafely()
        timerDisposable = null
        rxBus.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    /**
     * When the presenter collapses the info panel, the whole screen is closed, not just the sheet.
     */
    override fun collapseInfoPanel() {
        closeScreen()
    }

    /**
     * Posts ActivityExitEvent before finishing, and the modal exit transition is applied after
     * finish.
     */
    private fun closeScreen() {
        rxBus.post(ActivityExitEvent())
        finish()
        navigator().applyTransition(this, TransitionType.MODAL_EXIT)
    }

    /**
     * Opens the station in an external maps app, using the station name and the coordinates from
     * the stored config.
     */
    private fun navigateToMap() {
        detailConfig?.let {
            mapNavigator.openInMaps(this, it.chargingStationName, LatLng(it.coordinates.lat, it.coordinates.lng))
        }
    }


    private fun openHelp() {
        eventsFacade.dispatchNavigationEvent(FaqOpenedEvent(), OpenedThroughType.NONE)
        // The FAQ route gets the type of the current toolbar config, so the help screen can match
        // the bar in use here.
        navigator().navigate(this, ActivityRoutes.FaqRoute(ScreenPath.ELECTRIC_VEHICLE, TopBarState.typeOf(getToolbarConfig())))
    }

    override fun setActionsVisibleAndEnabled(isVisible: Boolean, isEnabled: Boolean) {
        // Insets are rewired only when the dock's visibility actually changes. For example, when
        // the dock goes from hidden to shown, updateScrollInsets(false) removes the scroll view's
        // inset listener.
        if (isVisible.toVisibility() != binding.dock.visibility) {
            updateScrollInsets(!isVisible) // we don't want bottom inset's when dock is visible
        }

        binding.dock.visibility = isVisible.toVisibility()
        // The covered-scroll indicator is shown only while the dock sits over the scroll content.
        binding.scrollview.showCoveredScrollIndicator = isVisible
        binding.stopButton.isEnabled = isEnabled
    }

    /**
     * Despite its name, this only shows and starts the session-stopping progress view; hidePanel
     * undoes it.
     */
    override fun hideDetails() {
        binding.sessionStoppingProgress.visibility = View.VISIBLE
        binding.sessionStoppingProgress.startLoading()
    }

    /**
     * Calls the base class's showLoading directly, because this class overrides showLoading to
     * stop the header timer.
     */
    override fun showSpinner() = super.showLoading()

    /**
     * Puts the header into a loading state with an empty title.
     */
    override fun showProgress() {
        (binding.detail.headerView as? DetailInfoTitleHeaderComponent)?.setTitle("", isTitleLoading = true)
    }

    override fun setPanelVisible(isVisible: Boolean) {
        binding.infoBanner.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Stops the elapsed-time timer and clears the field, so a later showEmptyState can start a new
     * one.
     */
    override fun showLoading() {
        timerDisposable?.disposeSafely()
        timerDisposable = null
    }

    // Refreshes the header once per second
    override fun showEmptyState() {
        // The null check keeps repeated calls from stacking timers. The zero initial delay draws
        // the first update at once and then every second.
        if (timerDisposable == null) {
            timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeWithCallbacks { updateHeader() }
        }
    }

    /**
     * Formats the time elapsed since the session's start date. Before showDetails has run,
     * formatElapsed receives null.
     */
    private fun updateHeader() {
        val formattedDate = DateFormatHelper.formatElapsed(detailConfig?.startDate)
        (binding.detail.headerView as? DetailInfoTitleHeaderComponent)?.setTitle(formattedDate, R.attr.primaryTextColor)
    }

    /**
     * The config is stored before the list is bound, because clicks on the list and the running
     * header timer both read this.detailConfig.
     */
    override fun showDetails(detailConfig: ChargingSessionDetailConfig) {
        this.detailConfig = detailConfig

        binding.detail.setConfig(detailConfig.detailInfoConfig) { listItem, position -> onDetailItemClicked(listItem, position) }
        // footerText goes to applyOrHide, which sets up the note component with it.
        binding.footerText.applyOrHide(detailConfig.footerText) {
            setup(NoteComponent.SetupConfig(it))
        }
    }

    /**
     * Only the charging-station row responds, by opening external maps; taps on all other rows are
     * ignored.
     */
    private fun onDetailItemClicked(listItem: DetailInfoItem, position: Int) {
        when (listItem) {
            is DetailInfoItem.ChargingStationItem -> navigateToMap()
            else -> return
        }
    }

    /**
     * With followInsets true, the scroll view's bottom padding follows the bottom system inset.
     * With false, the listener is removed.
     */
    private fun updateScrollInsets(followInsets: Boolean) {
        if (followInsets) {
            binding.scrollview.setOnApplyContentInsets { insets ->
                setPadding(paddingLeft, paddingTop, paddingRight, insets.bottom)
            }
        } else {
            binding.scrollview.setOnApplyContentInsets(listener = null)
        }
        // Asks for a fresh insets dispatch so the listener change takes effect at once rather than
        // at the next system insets change.
        ViewCompat.requestApplyInsets(binding.scrollview)
    }

    override fun hidePanel() {
        binding.sessionStoppingProgress.visibility = View.GONE
        binding.sessionStoppingProgress.stopLoading()
    }

    /**
     * Any open sheet is dismissed first (subject to the default exceptTypes list), so at most one
     * of these sheets is tracked at a time.
     */
    override fun showPanelForType(type: ParkingSessionState) {
        dismissCurrentInfoPanel()
        currentSheetType = type

        when (type) {
            ParkingSessionState.START_REJECTED -> showStartRejectedPanel()
            ParkingSessionState.STARTING_TIMEOUT -> showStartingTimeoutPanel()
            ParkingSessionState.STOP_CONFIRMATION -> showStopConfirmationPanel()
            ParkingSessionState.STOP_SUCCESS -> showStopSuccessPanel()
            ParkingSessionState.FAILED -> showFailedPanel()
        }
    }

    /**
     * This error sheet's dismissAction is empty, so dismissing it leaves the user on the detail
     * screen.
     */
    private fun showFailedPanel() {
        val infoPanel = InfoPanelFactory.error(
            title = localizedContext.getString(R.string.ev_session_detail_failed_title_label),
            description = localizedContext.getString(R.string.ev_session_detail_failed_content_label),
            firstButtonConfig = BottomSheetAction.DialogButton(
                text = localizedContext.getString(R.string.common_understood_button),
                clickListener = { bottomSheet -> bottomSheet.dismiss() }
            ),
            dismissAction = {},
        )

        infoPanel.show(supportFragmentManager, FAILED_INFO_PANEL_TAG)
        this.infoPanel = infoPanel
    }

    /**
     * Dispatches the start-rejected navigation event before the sheet is built.
     */
    private fun showStartRejectedPanel() {
        eventsFacade.dispatchNavigationEvent(StartRejectedScreenEvent())

        val infoPanel = InfoPanelFactory.error(
            title = localizedContext.getString(R.string.ev_session_start_rejected_title_label),
            description = localizedContext.getString(R.string.ev_session_start_rejected_content_label),
            firstButtonConfig = BottomSheetAction.DialogButton(
                text = localizedContext.getString(R.string.common_understood_button),
                clickListener = { bottomSheet -> bottomSheet.dismiss() }
            ),
            secondButtonConfig = BottomSheetAction.DialogButton(
                text = localizedContext.getString(R.string.common_back_to_home_button),
                clickListener = { closeScreen() }
            ),
            dismissAction = {
                // Dismissing this panel finishes the screen without posting ActivityExitEvent,
                // unlike the back-to-home button, which goes through closeScreen.
                finish()
                navigator().applyTransition(this, TransitionType.MODAL_EXIT)
            },
        )

        // The fragment is stored after show so that dismissCurrentInfoPanel can remove it later.
        infoPanel.show(supportFragmentManager, START_FAILED_INFO_PANEL_TAG)
        this.infoPanel = infoPanel
    }

    /**
     * Warning sheet with two exits: the first button only dismisses, and the second closes the
     * whole screen through closeScreen.
     */
    private fun showStartingTimeoutPanel() {
        val infoPanel = InfoPanelFactory.warning(
            title = localizedContext.getString(R.string.ev_session_detail_starting_timeout_title_label),
            description = localizedContext.getString(R.string.ev_session_detail_starting_timeout_content_label),
            firstButtonConfig = BottomSheetAction.DialogButton(
                text = localizedContext.getString(R.string.common_understood_button),
                clickListener = { bottomSheet -> bottomSheet.dismiss() }
            ),
            secondButtonConfig = BottomSheetAction.DialogButton(
                text = localizedContext.getString(R.string.common_back_to_home_button),
                clickListener = { closeScreen() }
            ),
            dismissAction = {},
        )

        infoPanel.show(supportFragmentManager, STARTING_TIMEOUT_INFO_PANEL_TAG)
        this.infoPanel = infoPanel
    }

    /**
     * Dispatches the stop-sheet-opened event only when detailConfig exists; the sheet is shown
     * either way.
     */
    private fun showStopConfirmationPanel() {
        detailConfig?.toChargeStopOpenedEvent()?.let {
            eventsFacade.dispatchNavigationEvent(it)
        }

        // "Stop" dismisses the sheet, dispatches the charge-end event and asks the presenter to
        // stop charging. "Continue" dispatches the keep-charging event and only dismisses.
        val infoPanel = InfoPanelFactory.warning(
            title = localizedContext.getString(R.string.ev_session_detail_stop_confirm_title_label),
            description = localizedContext.getString(R.string.ev_session_detail_stop_confirm_content_label),
            firstButtonConfig = BottomSheetAction.DialogButton(
                text = localizedContext.getString(R.string.ev_session_detail_stop_charging_button_label),
                clickListener = { bottomSheet ->
                    bottomSheet.dismiss()
                    detailConfig?.toChargeEndEvent()?.let { eventsFacade.dispatchActionEvent(it) }
                    presenter.stopCharging()
                }
            ),
            secondButtonConfig = BottomSheetAction.DialogButton(
                text = localizedContext.getString(R.string.ev_session_detail_continue_charging_button_label),
                clickListener = { bottomSheet ->
                    detailConfig?.toChargeStopKeepAction()?.let { eventsFacade.dispatchActionEvent(it) }
                    bottomSheet.dismiss()
                }
            ),
            dismissAction = {},
        )

        infoPanel.show(supportFragmentManager, STOP_CONFIRMATION_INFO_PANEL_TAG)
        this.infoPanel = infoPanel
    }

    /**
     * Its dismissAction calls closeScreen, so ending this success sheet by dismissing it also
     * leaves the screen.
     */
    private fun showStopSuccessPanel() {
        detailConfig?.toChargeEndOpenedEvent()?.let { eventsFacade.dispatchNavigationEvent(it) }

        val infoPanel = InfoPanelFactory.success(
            title = localizedContext.getString(R.string.ev_session_detail_success_title_label),
            description = localizedContext.getString(R.string.ev_session_detail_success_content_label),
            firstButtonConfig = BottomSheetAction.DialogButton(
                text = localizedContext.getString(R.string.common_understood_button),
                clickListener = { bottomSheet -> bottomSheet.dismiss() }
            ),
            dismissAction = {
                closeScreen()
            },
        )

        infoPanel.show(supportFragmentManager, STOP_SUCCESS_INFO_PANEL_TAG)
        this.infoPanel = infoPanel
    }

    /**
     * Does nothing when the open sheet's type is in exceptTypes; that also covers a null type when
     * the list holds null.
     */
    override fun dismissCurrentInfoPanel(exceptTypes: List<ParkingSessionState>) {
        if (currentSheetType in exceptTypes) {
            return
        }
        // An empty dismiss callback is set before dismissNow, so the dismissal done here reaches
        // that callback and not a dismissAction such as closeScreen on the stop-success sheet.
        infoPanel?.setOnDismiss<BlockingBottomSheetFragment> { }
        infoPanel?.dismissNow()

        infoPanel = null
        currentSheetType = null
    }

}
