/*
 * Shows a running electric vehicle charging session with an animated progress bar, a time text
 * pushed by the presenter, a session title and a stop button. Session details arrive as a
 * serialized intent extra in onStart, which hands the start date to the presenter and replays the
 * stored status through onSessionStateChanged. The presenter is attached in onCreate after
 * injection, paused and resumed with the activity, and calls back through the view methods. Status
 * changes rewrite the button label and enabled state, and stopping goes through a confirmation
 * dialog before the presenter receives the session id.
 */
package com.solvezo.empark.presentation.electricvehicle.charging

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.electricvehicle.models.ElectricVehicleSessionStatus
import javax.inject.Inject
import unnamed.ActivityElectricVehicleChargingBinding
import unnamed.TransitionType
import unnamed.BaseActivity
import unnamed.ChargingSessionDetails
import unnamed.ChargingSessionViewModel
import unnamed.ConfirmationDialogs
import unnamed.ElectricVehicleChargingNavigator
import unnamed.ElectricVehicleChargingPresenter
import unnamed.ElectricVehicleChargingView
import unnamed.ElectricVehicleDetailsPresenter
import unnamed.SubmitButtonController
import unnamed.TopBarState
import unnamed.disposeSafely
import unnamed.setOnSubmitClickListener

class ElectricVehicleChargingActivity : BaseActivity(), ElectricVehicleChargingView {

    private lateinit var binding: ActivityElectricVehicleChargingBinding

    /**
     * The title is given as a lambda, so the string is looked up when the lambda runs, not while
     * the property initializer runs.
     */
    override var toolbarConfig: TopBarState? =
        TopBarState().copy(
            titleMessage = { stringProvider.getString(R.string.vc_title_electric_vehicle_charging) }
        )

    @Inject
    lateinit var navigator: ElectricVehicleChargingNavigator

    @Inject
    lateinit var presenter: ElectricVehicleChargingPresenter

    @Inject
    lateinit var detailsPresenter: ElectricVehicleDetailsPresenter

    /**
     * Created in onCreate and disposed and cleared in onDestroy; while null, setupSubmitButton
     * attaches no listener.
     */
    private var submitAction: SubmitButtonController? = null

    /**
     * Filled from the intent in onStart and replaced by the withStatus result on each status
     * change, so a later onStart replays the latest known status instead of the one in the intent.
     */
    private var sessionDetails: ChargingSessionDetails? = null

    override fun onBackPressed() {
        super.onBackPressed()
        // The generic error dialog also leaves through this method, so that exit is tracked too.
        analytics.trackEvent(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun inflateContentView(): View {
        binding = ActivityElectricVehicleChargingBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        analytics.trackEvent(this, TransitionType.ACTIVITY_ENTER)
        // Injection must come before any use of the lateinit presenter, navigator or
        // detailsPresenter, which would throw otherwise.
        TelparkApplication.appComponent().inject(this)
        presenter.attach(this)

        // The controller must exist before setupSubmitButton, whose let would otherwise skip
        // wiring the click.
        submitAction = SubmitButtonController()
        // The stop button starts disabled here and is only enabled once a status other than
        // STOPPED or STOPPING arrives.
        setupViews()
        setupSubmitButton()
    }

    override fun onDestroy() {
        submitAction?.dispose()
        submitAction = null
        binding.progressBar.stopAnimation()
        super.onDestroy()
        // The presenter is torn down after the activity's own destroy handling has run.
        presenter.onDestroy()
    }

    override fun onPause() {
        presenter.pause()
        binding.progressBar.stopAnimation()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
        // onResume follows onStart, so sessionDetails has already been read from the intent when
        // the title is set.
        updateSessionTitle()
        // On first launch setupProgressBar has already started the animation in onCreate, so it is
        // started again here with the same argument.
        binding.progressBar.startAnimation(100)
    }

    override fun onStart() {
        super.onStart()
        // The launching intent is only read while no session details are held yet
        if (sessionDetails == null) {
            // The as? cast yields null when the extra is missing or of another type, and then both
            // lines below do nothing.
            sessionDetails = intent.takeIf { it != null && it.extras != null }
                ?.extras
                ?.getSerializable("charging_session_details") as? ChargingSessionDetails
        }

        sessionDetails?.startDate?.let { presenter.setStartDate(it) }
        // Replaying the status also re-stores it on sessionDetails through onSessionStateChanged.
        sessionDetails?.status?.let { onSessionStateChanged(it) }
    }

    private fun setupViews() {
        setStopLabel()
        setupProgressBar()
    }

    private fun showStopConfirmation() {
        // The session id is read when the user confirms, not when the dialog opens, and is null if
        // no details were received.
        ConfirmationDialogs.showConfirmationDialog(
            this,
            DialogInterface.OnClickListener { _, _ -> presenter.stopSession(sessionDetails?.sessionId) },
            getString(R.string.electric_vehicle_charging_btn_stop_confirmation_message)
        )
    }

    private fun setupSubmitButton() {
        submitAction?.let { controller ->
            controller.setOnSubmitClickListener(binding.submitButton.buttonBox) { showStopConfirmation() }
        }
    }

    private fun setupProgressBar() {
        // Screen width in dp minus a 70 dp margin, e.g. 1080 px at density 3.0 gives 360 - 70 =
        // 290.
        val progressBarWidth = (resources.displayMetrics.widthPixels / resources.displayMetrics.density) - 70f
        binding.progressBar.setDimensions(progressBarWidth, 25f, 5f)
        binding.progressBar.setColors(
            activeColor = R.attr.electricVehicleProgressBarColor,
            inactiveColor = R.attr.electricVehicleProgressBarIdleColor,
            rotationSpeed = 0.5f,
            rotationAngle = 2f
        )

        binding.progressBar.startAnimation(100)
    }

    private fun setStopLabel() {
        binding.submitButton.title.text = getString(R.string.electric_vehicle_charging_btn_stop_label_title)
        setStopButtonEnabled(false)
    }

    private fun setStopButtonEnabled(isEnabled: Boolean) {
        binding.submitButton.buttonBox.apply {
            this.isEnabled = isEnabled
            // Half opacity marks the disabled state, since the box stays visible.
            alpha = if (isEnabled) 1.0f else 0.5f
        }
    }

    override fun bind(viewModel: ChargingSessionViewModel) {
        // The view model is not shown here but passed to the navigator to open the details screen.
        navigator.navigateToDetails(this, viewModel)
    }

    override fun onSessionStateChanged(status: ElectricVehicleSessionStatus) {
        // With no details held this stays null, but the button is still updated below.
        sessionDetails = sessionDetails?.withStatus(status)

        when (status) {
            ElectricVehicleSessionStatus.STOPPED -> {
                // Unlike STOPPING, the label is left as it was.
                setStopButtonEnabled(false)
            }
            ElectricVehicleSessionStatus.STOPPING -> {
                binding.submitButton.title.text = stringProvider.getString(R.string.electric_vehicle_charging_btn_stopping_label_title)
                setStopButtonEnabled(false)
            }
            else -> {
                // Any other status restores the stop label and lets the user stop again.
                binding.submitButton.title.text = stringProvider.getString(R.string.electric_vehicle_charging_btn_stop_label_title)
                setStopButtonEnabled(true)
            }
        }
    }

    override fun showGenericError() {
        // Dismissing the error leaves the screen through onBackPressed, which also records the
        // exit event.
        showErrorDialog(getString(R.string.common_charging_session_generic_error)) {
            _, _ -> onBackPressed()
        }
    }

    override fun showTime(time: String) {
        binding.time.text = time
    }

    private fun updateSessionTitle() {
        sessionDetails?.let { details ->
            binding.sessionTitle.text = details.title
        }
    }
}
