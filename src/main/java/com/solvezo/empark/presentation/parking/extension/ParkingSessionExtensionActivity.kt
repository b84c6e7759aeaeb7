/*
 * Runs the screen that extends a running parking session. It reads the session and its fares from
 * the launching intent, shows a scrollable picker of fare durations, and sends each selection to
 * the presenter, whose view callbacks fill the footer, switch the confirm button and store a
 * purchase summary. Confirming opens a transaction summary sheet, and accepting it asks the
 * presenter to extend using the last quoted cost. A biometric prompt starts in onCreate, and when
 * it succeeds the selected fare is submitted again. When an extended session arrives, it goes back
 * in the result intent with RESULT_OK and the screen closes.
 */
package com.solvezo.empark.presentation.parking.extension

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.spinner.SpinnerComponent
import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.presentation.design_system.banner.BannerComponent
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent
import javax.inject.Inject
import unnamed.ScreenArgumentKey
import unnamed.BaseActivity
import unnamed.SetupCallbacks
import unnamed.BiometricsController
import unnamed.BottomSheetAction
import unnamed.DateTimeFormats
import io.reactivex.disposables.CompositeDisposable
import unnamed.InfoPanelFactory
import unnamed.ParkingExtensionView
import unnamed.ParkingSessionExtensionBinding
import unnamed.ExtendSessionPresenterContract
import unnamed.SessionFaresData
import unnamed.TopBarState
import unnamed.PurchaseSummary
import unnamed.TransitionType
import unnamed.bindClick
import unnamed.disposeSafely
import unnamed.showIfAbsent

class ParkingSessionExtensionActivity : BaseActivity(), ParkingExtensionView, SetupCallbacks {

    companion object

    @Inject lateinit var presenter: ExtendSessionPresenterContract
    @Inject lateinit var biometricsHandler: BiometricsController

    /**
     * Built when the activity is constructed, with the extension title; the getter and setter
     * below let the base activity read or replace it.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update({ stringsManager.getString(R.string.vc_title_parking_session_extension) })

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    /**
     * Holds the click bindings. Each bindClick call uses a safe call, so bindings made while this
     * is null are silently skipped; that is why onCreate creates it before initialize.
     */
    private var debouncer: CompositeDisposable? = null

    private lateinit var binding: ParkingSessionExtensionBinding

    /**
     * Stays null when the intent has no usable extra; then the header, meta and presenter requests
     * are skipped and the picker falls into its empty-list warning.
     */
    private var extensionModel: SessionFaresData? = null
    private var transactionDetails: PurchaseSummary? = null

    /**
     * Counts the error toasts shown. It is passed to every presenter request along with the
     * constant 2.
     */
    private var errorCount: Int = 0

    private var selectedFare: EOSFareValue? = null
    /**
     * Last cost quoted by showExtensionConfirmation. It is reused in the payment title, with "-"
     * as a fallback, and in onExtensionWithCost.
     */
    private var selectedCost: String? = null

    override fun applyInsets() = Unit

    override fun createContentView(): View {
        binding = ParkingSessionExtensionBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before attachView and the biometrics call, since touching either
        // lateinit field earlier would throw.
        TelparkApplication.appComponent().inject(this)
        presenter.attachView(this)
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        debouncer = CompositeDisposable()
        biometricsHandler.authenticate(this, this)
        // The model must be read before initialize, because every setup step there depends on
        // extensionModel.
        readSessionFromIntent()
        initialize()
    }

    override fun setViewModel(viewModel: PurchaseSummary?) {
        transactionDetails = viewModel
    }

    override fun showMessageHidingFields(message: String, shouldHideOtherFields: Boolean) {
        // The banner is always shown. Only when the flag is true are the picker and the extra
        // container hidden as well.
        if (shouldHideOtherFields) {
            binding.apply {
                durationPicker.root.visibility = View.GONE
                extraContainer.visibility = View.GONE
            }
        }

        binding.banner.apply {
            setup(BannerComponent.SetupConfig(BannerComponent.Severity.WARNING, message))
            visibility = View.VISIBLE
        }
    }

    override fun showErrorMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        errorCount++
    }

    override fun showWarningMessage(message: String) {
        val infoPanel = InfoPanelFactory.warning(
                stringsManager.getString(R.string.common_warning_alert_title),
                message,
                firstButtonConfig = BottomSheetAction.Button(stringsManager.getString(R.string.common_understood_button)) { bottomSheet ->
                    showMessageHidingFields(message, false)
                    bottomSheet.dismiss()
                },
                dismissAction = { showMessageHidingFields(message, false) })

        infoPanel.show(supportFragmentManager, "payment_operattion_finished_info_panel_tag")
    }

    override fun showExtensionConfirmation(endDate: String, cost: String) {
        selectedCost = cost
        binding.footer.setup(ListFooterStandardComponent.SetupConfig.Info(getString(R.string.onstreet_setup_duration_ending_label), endDate, cost, null, false))
    }

    private fun showPaymentConfirmationInfoPanel(titleText: String, contentText: String, actionText: String, dismissAction: () -> Unit) {
        val infoPanel = InfoPanelFactory.success(
                titleText,
                contentText,
                firstButtonConfig = BottomSheetAction.Button(actionText) { bottomSheet -> bottomSheet.dismiss() },
                dismissAction = { dismissAction() })
        infoPanel.show(supportFragmentManager, "payment_confirmation_info_panel_tag")
    }

    override fun setExtendEnabled(enabled: Boolean) {
        binding.confirmButton.isEnabled = enabled
    }

    override fun setDismissAction(dismissAction: () -> Unit) {
        // The title's format placeholder is filled with the quoted cost. For example, a cost of
        // "1,20 €" appears in the title, and "-" is used if no quote arrived.
        showPaymentConfirmationInfoPanel(
                stringsManager.getString(R.string.onstreet_session_extension_payment_confirmation_infopanel_title_label).format(selectedCost ?: "-"),
                stringsManager.getString(R.string.onstreet_session_payment_confirmation_infopanel_content_label),
                stringsManager.getString(R.string.onstreet_session_payment_confirmation_infopanel_action_button),
                dismissAction)
    }

    override fun hideProgress() {
        // Resets the footer to empty end-date and cost labels. resetFareValues also uses this
        // while the picker scrolls.
        binding.footer.setup(ListFooterStandardComponent.SetupConfig.Info(getString(R.string.onstreet_setup_duration_ending_label), getString(R.string.common_empty_label), getString(R.string.common_cost_empty_label), null, false))
    }

    override fun onAuthenticationLockout() {
        Toast.makeText(this, getString(R.string.biometrics_auth_too_many_attempts_message), Toast.LENGTH_SHORT).show()
    }

    override fun onAuthenticationSucceeded() {
        // Enables the button again and resubmits the currently selected fare through the retry
        // path.
        setExtendEnabled(true)
        submitExtensionRequest()
    }

    override fun showConfirmationMessage(confirmationMessage: String) {
        // With biometrics available, the message goes to the prompt and authentication is
        // cancelled. Otherwise the request is submitted directly, with no prompt.
        if (biometricsHandler.isAvailable()) {
            biometricsHandler.showMessage(confirmationMessage)
            biometricsHandler.cancelAuthentication()
        } else {
            submitExtensionRequest()
        }
    }

    override fun showExtendedSession(extendedSession: EOSParkingSessionResponse) {
        // The extended session goes back to the caller under the PARKING_SESSION_EXTENDED key
        // before the exit transition runs.
        Intent().let { result ->
            result.putExtra(ScreenArgumentKey.PARKING_SESSION_EXTENDED.key, extendedSession)
            setResult(Activity.RESULT_OK, result)
        }
        onActivityExit()
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    fun retryExtension() {
        // Same request as submitExtensionRequest: it retries with the current fare, the error
        // count and 2.
        extensionModel?.let { presenter.onExtensionRetry(selectedFare, it, errorCount, 2) }
    }

    override fun onDestroy() {
        // Disposing and nulling the bindings here means later safe-call bindClick uses do nothing.
        debouncer?.let { disposeSafely(it) }
        debouncer = null
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        biometricsHandler.onPause()
    }


    private fun setupDurationPicker() {

        val fares = extensionModel?.faresData?.fares
        // Builds one label per fare, in fare order, so picker position i maps to fares[i]. For
        // example, fares of 1800 and 3600 seconds give two labels. A null model gives an empty
        // list.
        val items = fares?.map { DateTimeFormats.DateTextFormatter.durationText(stringsManager, it.chargedDurationInSeconds) } ?: emptyList()


        if (items.isEmpty()) {
            // The logged message is built from the center name and can read "null" when the model
            // is missing.
            val sessionCenterName = extensionModel?.session?.geoCenter?.name
            eventsFacade.logError(Throwable("OnStreet Session Extend - list of durations is empty for "+sessionCenterName))
            showWarning(stringsManager.getString(R.string.parking_session_extend_unavailable_warning_label))
        } else {
            binding.durationPicker.root.visibility = View.VISIBLE
            binding.durationPicker.spinner.apply {
                bindMapper(SpinnerComponent.ListMapper(items))
                // Starting a scroll clears the footer and disables confirmation until the next
                // selection gets a new quote.
                onScrollStart = { resetFareValues() }
                onSelected = { calculateValuesForSelectedFare(it) }
            }

            // The minus and plus buttons scroll one position from the current one. For example,
            // position 2 goes to 1 or 3.
            debouncer?.bindClick(binding.durationPicker.btnMin) { binding.durationPicker.spinner.let { it.scrollToPosition(it.selectedPosition - 1, true) } }
            debouncer?.bindClick(binding.durationPicker.btnMax) { binding.durationPicker.spinner.let { it.scrollToPosition(it.selectedPosition + 1, true) } }
            // Requests a quote for the first fare so the footer is filled without any user input.
            calculateValuesForSelectedFare(0)
        }
    }

    private fun showWarning(warningMessage: String) {
        showAlertOk(warningMessage)
    }

    private fun resetFareValues() {
        hideProgress()
        setExtendEnabled(false)
    }

    private fun calculateValuesForSelectedFare(index: Int) {
        extensionModel?.let { extensionModel ->
            selectedFare = extensionModel.faresData.fares[index]
            presenter.onExtensionRequested(extensionModel.faresData.fares[index], extensionModel, errorCount, 2)
        }
    }

    private fun submitExtensionRequest() {
        extensionModel?.let { presenter.onExtensionRetry(selectedFare, it, errorCount, 2) }
    }

    private fun readSessionFromIntent() {
        val intent = intent
        // Try to get value via the new API, falling back to the deprecated one only for Android versions < 33
        val sessionModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(ScreenArgumentKey.PARKING_SESSION_EXTENSION_MODEL.key, SessionFaresData::class.java)
        } else {
            @Suppress("DEPRECATION") (intent.getSerializableExtra(ScreenArgumentKey.PARKING_SESSION_EXTENSION_MODEL.key))
        } as? SessionFaresData

        // Assigns only a non-null model, so a missing extra leaves extensionModel null rather than
        // failing.
        if (sessionModel != null) {
            extensionModel = sessionModel
        }
    }

    private fun bindContentHeader() {
        extensionModel?.let {
            // The header shows the session's center name as the title and the plate id as the
            // subtitle.
            binding.contentHeader.setup(ContentHeaderComponent.HeaderContent.TitleSubtitle(
                it.session.geoCenter.name,
                it.session.plate.id))
        }
        // Runs even without a model, so the footer always starts with empty labels.
        hideProgress()
    }

    private fun initialize() {
        bindContentHeader()
        setupDurationPicker()
        setupConfirmButton()
        // Meta info goes to the presenter only after the picker and button are set up, and only
        // when a model exists.
        extensionModel?.let { presenter.onMetaInfoReceived(it.faresData.meta) }
    }

    private fun setupConfirmButton() {
        // The button starts disabled; setExtendEnabled and biometric success are what enable it.
        setExtendEnabled(false)
        debouncer?.bindClick(binding.confirmButton) { showTransactionDetails() }
    }

    private fun showTransactionDetails() {
        // If the presenter has not yet supplied a summary, tapping confirm does nothing.
        transactionDetails?.let {
            val infoPanel = InfoPanelFactory.transactionConfirmation(
                    stringsManager,
                    it.vehicle,
                    it.items,
                    it.total) { bottomSheet ->
                bottomSheet.dismiss()
                // Accepting dismisses the sheet first, then requests the extension with the last
                // quoted cost, which may still be null.
                extensionModel?.let { model -> presenter.onExtensionWithCost(selectedFare, model, errorCount, selectedCost) }
            }
            infoPanel.showIfAbsent(supportFragmentManager, "TRANSACTION_DETAILS_FRAGMENT_TAG")
        }
    }
}
