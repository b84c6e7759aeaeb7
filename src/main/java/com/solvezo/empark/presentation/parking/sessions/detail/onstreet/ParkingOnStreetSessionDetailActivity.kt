/*
 * Shows an active on-street parking session, refreshes its cost header once per second, and offers
 * stop and extend actions. The presenter drives the screen: onCreate attaches this view and binds
 * the buttons, onResume starts the ticker and asks the presenter to load the session whose id came
 * in the intent, and the presenter answers through showSessionDetail. That call stores the view
 * model, which the ticker, the click handlers and the extension result all read later. Extensions
 * run through a separate screen opened for a result, and an exact-alarm permission flow can end in
 * presenter.confirmExtension.
 */
package com.solvezo.empark.presentation.parking.sessions.detail.onstreet

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.detail.DetailInfoComponent
import com.solvezo.empark.common.components.detail.DetailInfoTitleHeaderComponent
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.presentation.design_system.note.NoteComponent
import com.solvezo.empark.presentation.shared.model.ExpressEntryActivationErrorResult
import com.solvezo.empark.presentation.shared.model.ParkingOnStreetSessionDetailViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import unnamed.ScreenArgumentKey
import unnamed.ActivityRoutes
import unnamed.ActivityResultHelper
import unnamed.AlarmNotificationHandler
import unnamed.BottomSheetAction
import unnamed.AppBarControl
import unnamed.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import unnamed.DetailInfoItem
import unnamed.DirectionsOpenedEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import unnamed.BoundKind
import unnamed.FaqOpenedEvent
import unnamed.InfoPanelFactory
import unnamed.NavigationMode
import unnamed.NotificationCategory
import unnamed.NotificationRoute
import unnamed.OpenedNotificationsEvent
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.ParkingDetailOpenedEvent
import unnamed.ParkingOnStreetSessionDetailBinding
import unnamed.ParkingOnStreetSessionDetailPresenter
import unnamed.ParkingScreen
import unnamed.OnStreetSessionDetailView
import unnamed.ParkingSimulationSheets
import unnamed.ParkingTimeRemaining
import unnamed.AppBarType
import unnamed.Processor
import unnamed.RxUtils
import unnamed.SessionFaresData
import unnamed.SessionStopSimulationModel
import unnamed.ScreenPath
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyPaddingInsets
import unnamed.bindClick
import unnamed.disposeSafely
import unnamed.toCostSection
import unnamed.toVisibility

/**
 * Implements the view contract, so the override methods below are the callbacks the presenter uses
 * to push state and dialogs into the screen.
 */
class ParkingOnStreetSessionDetailActivity : BaseActivity(), OnStreetSessionDetailView {

    /**
     * Set by the injection in onCreate, so it must not be used before that call runs.
     */
    @Inject
    lateinit var presenter: ParkingOnStreetSessionDetailPresenter

    @Inject
    lateinit var alarmNotificationHandler: AlarmNotificationHandler

    /**
     * Assigned only in createContentView, and every method that touches views assumes that has
     * already run.
     */
    private lateinit var binding: ParkingOnStreetSessionDetailBinding

    /**
     * Stays null until the presenter first calls showSessionDetail; until then, ticks and taps do
     * nothing, and an extension result passes a null geoPosition.
     */
    private var viewModel: ParkingOnStreetSessionDetailViewModel? = null
    /**
     * Holds the one-second ticker; it is set on resume and cleared on pause or once the session's
     * remaining time turns negative.
     */
    private var tickSubscription: Disposable? = null
    /**
     * Created in onCreate and disposed and nulled in onDestroy; the click bindings live in it, so
     * they are skipped whenever it is null.
     */
    private var lifecycleDisposables: CompositeDisposable? = null

    /**
     * The title is a lambda, so the string is resolved when the bar is drawn; back closes the
     * modal and the first control opens the FAQ.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { localizedContext.getString(R.string.vc_title_active_parking) },
        backControl = AppBarControl(R.drawable.ic_close_s, ::onActivityExit),
        firstControl = AppBarControl(R.drawable.ic_help_s, ::navigateToHelp)
    )

    // Launchers

    private val exactAlarmSettingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { refreshIfAlarmsAllowed() }

    /**
     * Reads the extended session from the result intent, using the typed lookup from API 33 and a
     * safe cast below it. A null intent, a missing extra or a wrong type ends as null and changes
     * nothing; otherwise the new session is shown at the last known geoPosition.
     */
    private val extendResultLauncher: Processor<Intent> = ActivityResultHelper.register(this) { intent ->
        val response = intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra(
                    ScreenArgumentKey.PARKING_SESSION_EXTENDED.key,
                    EOSParkingSessionResponse::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getSerializableExtra(ScreenArgumentKey.PARKING_SESSION_EXTENDED.key) as? EOSParkingSessionResponse
            }
        }
        response?.let { presenter.showSessionDetail(it, viewModel?.geoPosition) }
    }

    // Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The modal enter transition pairs with the exit transition applied in onActivityExit.
        navigator().applyTransition(this, TransitionType.MODAL_ENTER)
        // Injection has to come before any presenter or handler call below.
        TelparkApplication.appComponent()
            .inject(this)
        presenter.attachView(this)
        // Must exist before bindActionButtons, whose bindings are skipped through ?.let when this
        // is null.
        lifecycleDisposables = CompositeDisposable()
        // Shows an express-entry activation error only when the launching intent carried one.
        showActivationError()
        bindActionButtons()
        presenter.checkSessionEnding()
    }

    override fun onDestroy() {
        // Releases the presenter before the click subscriptions are disposed.
        presenter.onDestroy()
        RxUtils.disposeAll(lifecycleDisposables)
        lifecycleDisposables = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Stops header updates while the screen is not visible; onResume starts them again.
        stopTicking()
    }

    override fun onResume() {
        super.onResume()
        startTicking()
        // Every resume reloads the session; a missing or non-String extra gives null, which is
        // handed to the presenter unchanged.
        val sessionId: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                ScreenArgumentKey.DETAILS_SESSION_ID.key,
                String::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(ScreenArgumentKey.DETAILS_SESSION_ID.key) as? String
        }
        presenter.loadSessionDetail(sessionId)
    }

    // Private - Alarms

    private fun refreshIfAlarmsAllowed() {
        // Without permission nothing happens, so the user stays on the screen and no extension is
        // confirmed.
        if (alarmNotificationHandler.hasPermission()) {
            presenter.confirmExtension()
        }
    }

    private fun showActivationError() {
        val result: ExpressEntryActivationErrorResult? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                ScreenArgumentKey.EXPRESS_ENTRY_ACTIVATION_ERROR_RESULT.key,
                ExpressEntryActivationErrorResult::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(ScreenArgumentKey.EXPRESS_ENTRY_ACTIVATION_ERROR_RESULT.key) as? ExpressEntryActivationErrorResult
        } as? ExpressEntryActivationErrorResult
        result?.let { showError(it.message) }
    }

    // Private - Ticking

    private fun onTimerTick() {
        // Does nothing until a view model is loaded. Once remaining time is below zero, the
        // buttons are hidden and the ticker stops: a remaining value of 0 still ticks, while -1
        // ends it. A later resume starts the ticker again, and its first tick stops it again.
        viewModel?.let {
            updateHeader(model = it)
            if (ParkingTimeRemaining.instance.getRemaining(it.session) < 0L) {
                hideActionButtons()
                stopTicking()
            }
        }
    }

    private fun hideActionButtons() {
        binding.stopButton.visibility = View.GONE
        binding.extendButton.visibility = View.GONE
    }

    private fun requestExactAlarmPermission() {
        // The exact-alarm settings screen exists only from Android 12 (S); on older versions a
        // generic error is shown instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The package URI points the settings screen at this app's own entry.
            val uri = Uri.fromParts("package", packageName, null)
            val intent = Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", uri)
            exactAlarmSettingsLauncher.launch(intent)
        } else {
            showGenericError()
        }
    }

    // Private - Navigation

    private fun navigateToHelp() {
        // Logs the FAQ analytics event first, then pushes the FAQ with a modal app bar and this
        // screen's path.
        eventsFacade
            .dispatchNavigationEvent(FaqOpenedEvent(), OpenedThroughType.NONE)
        navigator()
            .navigate(
                this,
                ActivityRoutes.FaqRoute(ScreenPath.PARKING_ONSTREET_SESSION_DETAIL, AppBarType.MODAL),
                NavigationMode.PUSH
            )
    }

    private fun openDirections() {
        // Opens the vehicle map only when a session is loaded.
        viewModel?.session?.let {
            // Analytics.
            eventsFacade.dispatchNavigationEvent(DirectionsOpenedEvent())

            // Open locate vehicle screen.
            navigator().navigate(this, ParkingScreen.ParkingLocateVehicleMapScreen(it))
        }
    }

    private fun openParkingMeter() {
        // Logs the analytics event, then opens the parking-meter notification category.
        eventsFacade
            .dispatchNavigationEvent(OpenedNotificationsEvent(), OpenedThroughType.NONE)
        navigator()
            .navigate(
                this,
                NotificationRoute.NotificationDetailRoute(NotificationCategory.PARKING_METER),
                NavigationMode.PUSH
            )
    }

    // Private - Binding

    private fun bindActionButtons() {
        lifecycleDisposables?.let { disposables ->
            disposables.bindClick(binding.extendButton) {
                // Extension needs both the session and a geoPosition, so a tap before both are
                // loaded is ignored.
                val session = viewModel?.session
                val geoPosition = viewModel?.geoPosition
                if (session != null && geoPosition != null) {
                    presenter.loadSessionForExtension(session, geoPosition)
                }
            }
        }
        lifecycleDisposables?.let { disposables ->
            disposables.bindClick(binding.stopButton) {
                // The stop button hands the whole view model to presenter.renewSession, and only
                // once one is loaded.
                val model = viewModel
                if (model != null) {
                    presenter.renewSession(model)
                }
            }
        }
    }

    private fun setupDetailInfo(detailConfig: DetailInfoComponent.Config) {
        // Tapping the end date opens the parking-meter notifications, either vehicle item variant
        // opens the locate-vehicle map, and any other item is ignored.
        binding.detailInfo.setConfig(detailConfig) { itemConfig, _ ->
            when (itemConfig) {
                is DetailInfoItem.EndDateItem ->
                    openParkingMeter()
                is DetailInfoItem.VehicleItem.StandardVehicleItem,
                is DetailInfoItem.VehicleItem.CompactVehicleItem ->
                    openDirections()
                else ->
                    return@setConfig
            }
        }
    }

    private fun updateBsmNote(model: ParkingOnStreetSessionDetailViewModel) {
        // The note is shown only for a BSM session that is also interruptible; otherwise it is
        // hidden.
        if (model.isBsm && model.session.interruptible) {
            binding.bsmNote.visibility = View.VISIBLE
            binding.bsmNote.setup(
                NoteComponent.SetupConfig(
                    localizedContext.getString(R.string.onstreet_bsm_details_footer_message)
                )
            )
        } else {
            binding.bsmNote.visibility = View.GONE
        }
    }

    private fun startTicking() {
        // The interval starts at 0, so the header updates at once; ticks are observed on the main
        // thread because they touch views.
        val ticker = Observable.interval(0L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
        tickSubscription = ticker.subscribe { onTimerTick() }
    }

    private fun stopTicking() {
        tickSubscription.disposeSafely()
        tickSubscription = null
    }

    private fun updateButtonVisibility(model: ParkingOnStreetSessionDetailViewModel) {
        // Extend follows isExtendable and stop follows interruptible. A negative remaining time
        // then overrides both to GONE, matching the check in onTimerTick.
        binding.extendButton.visibility = model.isExtendable().toVisibility()
        binding.stopButton.visibility = model.session.interruptible.toVisibility()
        if (ParkingTimeRemaining.instance.getRemaining(model.session) < 0L) {
            hideActionButtons()
        }
    }

    private fun updateHeader(model: ParkingOnStreetSessionDetailViewModel) {
        // If the header is not a title header component, the cast gives null and the cost section
        // is not drawn.
        val header = binding.detailInfo.headerView as? DetailInfoTitleHeaderComponent
        header?.setup(model.toCostSection(stringProvider()))
    }

    // Overrides

    override fun createContentView(): View = ParkingOnStreetSessionDetailBinding
        .inflate(layoutInflater)
        .also { binding = it }
        .root

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    override fun getToolbarConfig() = toolbarConfig

    /**
     * Runs the base exit before applying the modal exit transition.
     */
    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.MODAL_EXIT)
    }

    override fun showSessionDetail(
        sessionDetailViewModel: ParkingOnStreetSessionDetailViewModel,
        config: DetailInfoComponent.Config
    ) {
        // Stored first, so the ticker and click handlers see the new session as soon as the views
        // are updated.
        viewModel = sessionDetailViewModel
        setupDetailInfo(detailConfig = config)
        updateButtonVisibility(model = sessionDetailViewModel)
        updateBsmNote(model = sessionDetailViewModel)
    }

    override fun onSessionResult(success: Boolean) {
        // RESULT_OK is set only on success, but the screen closes in both cases.
        if (success) {
            setResult(Activity.RESULT_OK)
        }
        onActivityExit()
    }

    override fun startSession(sessionToken: String, isBsm: Boolean) {
        // Asks for confirmation with stop wording; only the confirm button calls
        // presenter.extendSession with the token and BSM flag, and cancel has no action.
        showTwoButtonDialog(
            localizedContext.getString(R.string.common_stop_button),
            localizedContext.getString(R.string.onstreet_finish_info_alert_body),
            localizedContext.getString(R.string.common_stop_button),
            localizedContext.getString(R.string.common_cancel_button),
            { _, _ -> presenter.extendSession(sessionToken, isBsm) },
            null
        )
    }

    override fun showSimulation(simulation: SessionStopSimulationModel) {
        // The sheet's confirm action dismisses it before sending the simulation's token and BSM
        // flag to presenter.extendSession.
        val infoPanel = ParkingSimulationSheets.createStopSimulationSheet(simulation, stringProvider()) {
            it.dismiss()
            presenter.extendSession(simulation.token, simulation.isBsm)
        }
        infoPanel.show(supportFragmentManager, "stop_simulation_panel_tag")
    }

    override fun showSessionError(errorMessage: String) {
        // The understood button only dismisses the panel, and the dismiss action is empty, so the
        // error leaves the screen state as it was.
        val infoPanel = InfoPanelFactory.error(
            title = localizedContext.getString(R.string.onstreet_details_stop_error_panel_title),
            description = errorMessage,
            firstButtonConfig = BottomSheetAction.DialogButton(
                localizedContext.getString(R.string.common_understood_button)
            ) { it.dismiss() },
            dismissAction = {}
        )
        infoPanel.show(supportFragmentManager, "stop_error_panel_tag")
    }

    override fun onRetry() {
        // Activate opens the exact-alarm settings and then closes the sheet, whose return triggers
        // refreshIfAlarmsAllowed. The dismiss button only closes the sheet, and the panel's
        // dismiss callback notifies the presenter.
        val infoPanel = InfoPanelFactory.alarmPermissionPanel(
            stringProvider(),
            BottomSheetAction.DialogButton(localizedContext.getString(R.string.common_activate_button)) { bottomSheet ->
                requestExactAlarmPermission()
                bottomSheet.dismiss()
            },
            BottomSheetAction.DialogButton(localizedContext.getString(R.string.common_button_dismiss_title)) { bottomSheet ->
                bottomSheet.dismiss()
            },
            { presenter.dismiss() },
            true
        )
        infoPanel.show(supportFragmentManager, "request_exact_alarms_permission_info_panel_tag")
    }

    override fun applyInsets() {
        // Bottom insets go on the scroll view so the last content is not covered by the system
        // bar.
        binding.scrollView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    /**
     * Logs the analytics event, then opens the extension screen for a result that comes back
     * through extendResultLauncher.
     */
    override fun showParkingDetail(parkingDetailViewModel: SessionFaresData) {
        eventsFacade
            .dispatchNavigationEvent(ParkingDetailOpenedEvent(), OpenedThroughType.NONE)
        // Open extension screen.
        navigator().navigateForResult(
            this,
            ParkingScreen.ParkingSessionExtensionScreen(parkingDetailViewModel),
            extendResultLauncher
        )
    }

    companion object
}
