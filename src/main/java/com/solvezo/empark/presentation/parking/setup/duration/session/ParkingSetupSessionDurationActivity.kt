/*
 * Lets the user pick a parking duration and sends the matching fare to the presenter for pricing.
 * `loadSetupData` asks the presenter for fares for the model's position and vehicle. `showFares`
 * stores the fares and their promise token, and `showDurations` fills a spinner whose selection
 * index picks a fare from `allValues`. Warning messages appear in a panel and then as an error
 * banner, and any `FinishEvent` on the bus closes the screen. When the font is scaled up, the
 * context is rebuilt with a fixed smallest screen width.
 */
package com.solvezo.empark.presentation.parking.setup.duration.session

import android.content.Context
import android.content.res.Configuration
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.spinner.SpinnerComponent
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresDataResponse
import javax.inject.Inject
import unnamed.BottomSheetAction
import unnamed.DisableLocateVehicleEvent
import unnamed.DurationBinding
import unnamed.ParkingDurationFaresPresenter
import unnamed.EnableLocateVehicleEvent
import unnamed.ErrorMessages
import unnamed.RxEventBus
import unnamed.FinishEvent
import unnamed.InfoPanelFactory
import unnamed.ParkingSetupActivity
import unnamed.ParkingView
import unnamed.RxUtils
import unnamed.repeatWhilePressed

class ParkingSetupSessionDurationActivity : ParkingSetupActivity(), ParkingView {

    @Inject
    lateinit var presenter: ParkingDurationFaresPresenter
    @Inject
    lateinit var rxBus: RxEventBus

    private lateinit var binding: DurationBinding
    /**
     * Stays null until `showFares` runs; until then `calculateValuesForSelectedFare` does nothing.
     */
    private var fares: EOSFaresDataResponse? = null
    /**
     * Counts `showErrorMessage` calls and is passed to `selectFare` with every selection.
     */
    private var messageCount = 0

    companion object {
    }

    override fun showFares(fares: EOSFaresDataResponse) {
        this.fares = fares
        // The promise token is also kept on the setup model for later steps.
        parkingSetupModel?.farePromiseToken = fares.promiseToken
    }

    override fun applyInsets() {
        // do nothing here
    }

    override fun createContentView(): View {
        binding = DurationBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun attachBaseContext(base: Context) {
        // Only a scale strictly above 1.0 triggers the rebuild; for example, 1.3 rebuilds the
        // context, while 1.0 keeps the original.
        val processedContext = if (base.resources.configuration.fontScale > 1.0f) {
            createFontScaledContext(base)
        } else {
            base
        }
        super.attachBaseContext(processedContext)
    }

    private fun createFontScaledContext(base: Context): Context {
        val configuration = Configuration(base.resources.configuration)

        // Replaces the device value, so resources are resolved as if the smallest width were 350
        // dp whatever the real screen is.
        configuration.smallestScreenWidthDp = 350

        return base.createConfigurationContext(configuration)
    }

    //  Show messages as InfoPanel
    override fun showMessage(message: String) {

        val localizedButtonText = localizedContext.getString(R.string.common_understood_button)

        val infoPanel =
            InfoPanelFactory.warning(
                title = localizedContext.getString(R.string.common_warning_alert_title),
                description = message,
                firstButtonConfig = BottomSheetAction.Button(label = localizedButtonText) { infoPanel ->
                    showErrorBanner(message)
                    infoPanel.dismiss()
                },
                dismissAction = {
                    showErrorBanner(message)
                }
            )

        infoPanel.show(supportFragmentManager, "payment_operattion_finished_info_panel_tag")
    }

    override fun showErrorMessage(message: String) {
        showError(message)
        messageCount++
    }


    private fun showErrorBanner(message: String) {
        // The banner binding is nullable; when it is absent, the message is not shown anywhere
        // after the panel.
        binding.errorBanner?.let { banner ->
            ErrorMessages.showMessage(banner, message)
            banner.root.visibility = View.VISIBLE
        }
    }

    override fun showDurations(durations: List<String>) {
        binding.durationSection.root.visibility = View.VISIBLE
        val picker = binding.durationSection.spinner

        picker.bindMapper(SpinnerComponent.ListMapper(durations))
        // Scrolling clears the fare details and disables confirm until a new selection
        // recalculates them.
        picker.onScrollStart = ::resetFareValues
        picker.onSelected = ::calculateValuesForSelectedFare

        // When `disposables` is null, the min and max buttons get no press handler.
        disposables?.let { disposables ->
            RxUtils.repeatWhilePressed(disposables, binding.durationSection.btnMin) {
                // Each repeat scrolls one position back from the current selection, with
                // animation.
                binding.durationSection.spinner.let { it.scrollToPosition(it.selectedPosition - 1, true) }
            }
        }
        disposables?.let { disposables ->
            RxUtils.repeatWhilePressed(disposables, binding.durationSection.btnMax) {
                binding.durationSection.spinner.let { it.scrollToPosition(it.selectedPosition + 1, true) }
            }
        }

        // Prices the first duration straight away; this depends on `showFares` having run first.
        calculateValuesForSelectedFare(0)
    }

    private fun calculateValuesForSelectedFare(pickerIndex: Int) {
        // Each step returns early, sending nothing, if the fares, the fare at that index, the
        // token or the model is null.
        val fares = fares ?: return
        val fare = fares.allValues?.get(pickerIndex) ?: return
        val promiseToken = fares.promiseToken ?: return
        val model = parkingSetupModel ?: return

        // The selected fare is stored on the model before the presenter is asked to price it.
        this.parkingSetupModel?.selectedFare = fare

        presenter.selectFare(
            fare = fare,
            vehicle = model.vehicle,
            point = model.geoPosition,
            centerPoint = model.geoCenter,
            farePromiseToken = promiseToken,
            messageCount = messageCount,
            validationId = 2
        )
    }

    private fun resetFareValues() {
        resetFareDetails()
        setConfirmEnabled(false)
    }

    override fun init() {
        TelparkApplication.appComponent().inject(this)

        // The subscription is made before the presenter is attached, so a finish event posted
        // during attach is not missed.
        subscribeFinishEvents()

        presenter.attachView(this)
    }

    private fun subscribeFinishEvents() {
        rxBus.subscribe(FinishEvent::class.java) { finish() }
    }

    override fun releaseResources() {
        // Releases the bus and then the presenter.
        rxBus.onDestroy()
        presenter.onDestroy()
    }

    override fun setupContent() {
        setupHeader()
        // Also shows this screen's own progress indicator; see the override below.
        showLoading()
        setupRememberLocationCell()
        setupConfirmButton()
        bindPositionCell()
        bindVehicleCell()
    }

    override fun loadSetupData() {
        // With no setup model, no fares are requested and the loading state stays on.
        parkingSetupModel?.let { model ->
            presenter.loadFares(
                point = model.geoPosition,
                vehicle = model.vehicle
            )
        }
    }

    override fun dispatchEvent(event: Any) {
        rxBus.post(event)
    }

    override fun showLoading() {
        super.showLoading()
        binding.progress?.indicator?.visibility = View.VISIBLE
    }

    private fun setupRememberLocationCell() {
        binding.rememberLocationCell.apply {
            content.text.setText(getString(R.string.onstreet_setup_remember_location_cell_title))
            content.description.visibility = View.GONE
            editIndicator.visibility = View.GONE
            toggleContainer.visibility = View.VISIBLE

            // Set before the listener is attached, so this starting value dispatches no
            // locate-vehicle event.
            toggle.isChecked = true

            toggle.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    eventsFacade.dispatchNavigationEvent(EnableLocateVehicleEvent())
                } else {
                    eventsFacade.dispatchNavigationEvent(DisableLocateVehicleEvent())
                }
            }
        }
    }
}
