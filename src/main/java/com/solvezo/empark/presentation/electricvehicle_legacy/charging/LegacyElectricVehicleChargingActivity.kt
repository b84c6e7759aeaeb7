/*
 * Shows a running legacy electric vehicle charging session, with elapsed time, amount, a ticking
 * progress bar and a stop button whose state follows the session status. The activity acts as the
 * presenter's ChargingView, and the presenter pushes time, status, errors, navigation and toolbar
 * changes back through it. In onStart, the session details are read once from the intent extras
 * under "charging_session_details". The start date is then handed to the presenter and the status
 * is applied to the stop button. The progress bar ticks while the screen is resumed and stops on
 * pause and destroy. Stopping a session goes through a confirmation dialog that asks the presenter
 * to stop the session by id.
 */
package com.solvezo.empark.presentation.electricvehicle_legacy.charging

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.electricvehicle_legacy.models.LegacyElectricVehicleSessionStatus
import javax.inject.Inject
import unnamed.ActionBarConfig
import unnamed.BaseActivity
import unnamed.ChargingNavigator
import unnamed.ChargingPresenter
import unnamed.ChargingSessionDetails
import unnamed.ChargingView
import unnamed.ChargingViewModel
import unnamed.ClickListenerHandle
import unnamed.Dialogs
import unnamed.LegacyElectricVehicleChargingBinding
import unnamed.TransitionType
import unnamed.release
import unnamed.throttleClicks

class LegacyElectricVehicleChargingActivity : BaseActivity(), ChargingView {

    @Inject
    lateinit var presenter: ChargingPresenter

    @Inject
    lateinit var navigator: ChargingNavigator

    private var clickDisposable: ClickListenerHandle? = null

    private lateinit var binding: LegacyElectricVehicleChargingBinding

    private var chargingSession: ChargingSessionDetails? = null

    override fun createContentView(): View {
        binding = LegacyElectricVehicleChargingBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        transitionHelper().applyTransition(this, TransitionType.ACTIVITY_ENTER)

        TelparkApplication.appComponent().inject(this)
        // Attaching must follow injection, because the lateinit presenter would throw if it were
        // read before being set.
        presenter.attachView(this)

        clickDisposable = ClickListenerHandle()

        setupViews()
        setupClickHandling()
    }

    override fun onDestroy() {
        clickDisposable?.release()
        clickDisposable = null
        // Ticking is stopped before super.onDestroy, and the presenter is torn down last.
        binding.progressBar.stopTicking()
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onPause() {
        presenter.onViewPaused()
        // Ticking stops on pause; onResume restarts it with the same argument used in
        // setupProgressBar.
        binding.progressBar.stopTicking()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onViewResumed()
        // The amount comes from the cached session, so it stays blank until onStart has found
        // session details.
        showSessionAmount()
        binding.progressBar.startTicking(100)
    }

    override fun onStart() {
        super.onStart()

        // The extras are read only once. Later onStart calls reuse the cached copy that
        // onSessionStatusChanged keeps current, so a restart reapplies the latest status rather
        // than the one in the intent.
        if (chargingSession == null) {
            chargingSession = intent?.extras?.let {
                // API 33 and later use the type-checked overload. Older versions cast with as?,
                // which yields null when the stored value has another type.
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getSerializable("charging_session_details", ChargingSessionDetails::class.java)
                }
                else {
                    @Suppress("DEPRECATION")
                    it.getSerializable("charging_session_details") as? ChargingSessionDetails
                }
            }
        }

        // Either step is skipped when no session was found or its field is null.
        chargingSession?.startDate?.let {
            presenter.setSessionStart(it)
        }

        chargingSession?.status?.let {
            onSessionStatusChanged(it)
        }
    }

    /**
     * The title is a lambda, so its string is resolved when the config is read; the presenter can
     * replace the whole config through updateActionBarConfig.
     */
    private var toolbarConfig: ActionBarConfig? = ActionBarConfig().copy(title = {
        localization().getString(
            R.string.vc_title_electric_vehicle_charging
        )
    })

    override fun provideActionBarConfig(): ActionBarConfig? {
        return toolbarConfig
    }

    private fun setupViews() {
        showStopButton()
        setupProgressBar()
    }

    private fun setupProgressBar() {
        val sliderHeightDp = 25f
        val screenWidthPx = resources.displayMetrics.widthPixels
        val screenWidthDp = screenWidthPx / resources.displayMetrics.density
        // Example: a screen 1080 px wide at density 3 is 360 dp, so the padding becomes 290.
        val padding = screenWidthDp - 70f
        binding.progressBar.addDividers(padding, sliderHeightDp, 5f)
        binding.progressBar.configureColors(
            R.attr.legacyElectricVehicleProgressBarColor,
            R.attr.legacyElectricVehicleProgressBarIdleColor,
            0.5f,
            2f
        )
        binding.progressBar.startTicking(100)
    }

    private fun showStopButton() {
        binding.stopButton.label.text =
            getString(R.string.electric_vehicle_charging_btn_stop_label_title)

        // The button starts disabled and stays so until a status arrives that enables it.
        setStopButtonEnabled(false)
    }

    /**
     * On the start of the charging activity the stop button will be disabled.
     * Only when a status other than stopping or stopped arrives is the button enabled.
     */
    private fun setStopButtonEnabled(isEnabled: Boolean) {
        with(binding.stopButton.buttonBox) {
            this.isEnabled = isEnabled
            // A disabled button is drawn at half opacity.
            alpha = if (isEnabled) 1f else 0.5f
        }
    }

    /**
     * Refers on the stopping confirmation screen, shown to the user when clicked on the button
     */
    private fun showStopConfirmation() {
        Dialogs.showConfirmationDialog(
            this,
            DialogInterface.OnClickListener { dialog, which ->
                presenter.stopSession(chargingSession?.id)
            },
            getString(R.string.electric_vehicle_charging_btn_stop_confirmation_message)
        )
    }

    private fun setupClickHandling() {
        clickDisposable?.throttleClicks(
            target = binding.stopButton.buttonBox
        ) {
            showStopConfirmation()
        }
    }

    override fun navigate(viewModel: ChargingViewModel) {
        navigator.open(this, viewModel)
    }

    override fun updateActionBarConfig(config: ActionBarConfig?) {
        toolbarConfig = config
    }

    override fun updateTime(time: String) {
        binding.elapsedTime.text = time
    }

    override fun showGenericError() {
        showErrorDialog(
            getString(R.string.common_charging_session_generic_error),
            DialogInterface.OnClickListener { dialog, which ->
                closeScreen()
            }
        )
    }

    override fun onSessionStatusChanged(state: LegacyElectricVehicleSessionStatus) {
        // Update chargingSession, so when the state is being changed/get again, the status gets updated according
        // to that stays up-to-date
        chargingSession = chargingSession?.withStatus(state)

        when (state) {
            LegacyElectricVehicleSessionStatus.STOPPED -> {
                // STOPPED only disables the button and leaves whatever label was shown before.
                setStopButtonEnabled(false)
            }
            LegacyElectricVehicleSessionStatus.STOPPING -> {
                binding.stopButton.label.text =
                    localization().getString(R.string.electric_vehicle_charging_btn_stopping_label_title)
                setStopButtonEnabled(false)
            }
            else -> {
                binding.stopButton.label.text =
                    localization().getString(R.string.electric_vehicle_charging_btn_stop_label_title)
                // Every status other than STOPPED and STOPPING restores the stop label and enables
                // the button.
                setStopButtonEnabled(true)
            }
        }
    }

    private fun showSessionAmount() {
        chargingSession?.let {
            binding.sessionAmount.text = it.amount
        }
    }

    override fun closeScreen() {
        super.closeScreen()
        // The exit transition is applied after the base class has closed the screen.
        transitionHelper().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }
}
