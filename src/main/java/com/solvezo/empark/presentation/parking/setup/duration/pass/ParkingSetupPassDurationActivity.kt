/*
 * Hosts the duration step of the pass parking setup flow. init injects dependencies, subscribes to
 * the event bus so that a ParkingSetupFinishedEvent closes this screen, and attaches the view to
 * the presenter. loadSetupModel then starts the presenter with the setup model, if there is one.
 * The presenter's events go out on the same bus through postEvent, and errors appear in a bottom
 * sheet. releaseDependencies tears down both the presenter and the bus.
 */
package com.solvezo.empark.presentation.parking.setup.duration.pass

import android.view.View

import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication

import javax.inject.Inject

import unnamed.ActivityParkingSetupPassDurationBinding
import unnamed.BaseParkingSetupDurationActivity
import unnamed.BottomSheetAction
import unnamed.InfoBottomSheetFactory
import unnamed.ParkingSetupFinishedEvent
import unnamed.ParkingSetupPassDurationPresenter
import unnamed.ParkingSetupPassDurationView
import unnamed.RxEventBus
class ParkingSetupPassDurationActivity : BaseParkingSetupDurationActivity(), ParkingSetupPassDurationView {

    @Inject
    lateinit var presenter: ParkingSetupPassDurationPresenter

    @Inject
    lateinit var rxBus: RxEventBus

    private lateinit var binding: ActivityParkingSetupPassDurationBinding

    override fun setupViews() {
        setupToolbar()
        setupActionButtons()
        setupListeners()
        setupObservers()
    }

    override fun loadSetupModel() {
        // If there is no setup model, the presenter is never started.
        setupModel()?.let {
            presenter.start(it)
        }
    }

    private fun registerFinishListener() {
        // Any ParkingSetupFinishedEvent posted on the bus closes this screen as well.
        rxBus.subscribe(ParkingSetupFinishedEvent::class.java) {
            finish()
        }
    }

    override fun postEvent(event: Any) {
        rxBus.post(event)
    }

    override fun showErrorMessage(message: String) {
        val infoPanel = InfoBottomSheetFactory.create(
                title = stringProvider().getString(R.string.common_warning_alert_title),
                message = message,
                actionFirst = BottomSheetAction.Button(stringProvider().getString(R.string.common_understood_button)) { bottomSheet ->
                    handleError(message)
                    // handleError runs whether the user taps the button or dismisses the sheet in
                    // another way.
                    bottomSheet.dismiss()
                },
                actionDismiss = { handleError(message) }
        )

        infoPanel.show(supportFragmentManager, PAYMENT_OPERATTION_FINISHED_INFO_PANEL_TAG)
    }

    override fun createContentView(): View {
        // The binding is created here, so setupActionButtons can only use it once the content view
        // exists.
        binding = ActivityParkingSetupPassDurationBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setupActionButtons() {
        super.setupActionButtons()

        // After the base setup, this step shows only the secondary footer button.
        binding.footer.primaryButton.visibility = View.GONE
        binding.footer.secondaryButton.visibility = View.VISIBLE
    }

    override fun init() {
        TelparkApplication.appComponent().inject(this)
        // The subscription needs rxBus, so it must come after injection.
        registerFinishListener()

        presenter.attachView(this)
    }

    override fun releaseDependencies() {
        presenter.onDestroy()
        rxBus.onDestroy()
    }

    companion object {
        private const val PAYMENT_OPERATTION_FINISHED_INFO_PANEL_TAG = "payment_operattion_finished_info_panel_tag"
    }
}
