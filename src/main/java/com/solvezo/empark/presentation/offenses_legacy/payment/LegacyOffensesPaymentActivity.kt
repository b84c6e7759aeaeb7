/*
 * Shows one legacy offense, found by reference or by plate, and pays either that offense or, for
 * reference offenses, the vehicle's whole debt. onCreate reads the serialized extras, works out
 * which payment method types are allowed, sets up the rows and click handlers, then hands both
 * offense objects to the presenter. The fill methods put data in the rows. Each pay click first
 * sets payingTotal, then passes through biometrics or a confirmation dialog, and both paths end in
 * payOffenseSelection or payAllOffenses. A payment result is turned into PaymentData according to
 * the geo center's type, submitted through the router, and then the screen closes.
 */
package com.solvezo.empark.presentation.offenses_legacy.payment

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.offenses_legacy.models.EOSOffenseByPlate
import com.solvezo.empark.data.api.offenses_legacy.models.EOSOffenseByReference
import com.solvezo.empark.data.api.offenses_legacy.models.EOSOffensePaymentResponse
import com.solvezo.empark.data.api.offenses_legacy.models.EOSOffenseType
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodResponse
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodType
import java.util.Locale
import javax.inject.Inject
import unnamed.Animation
import unnamed.AmountFormats
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.BiometricsCallback
import unnamed.BiometricsHandler
import unnamed.BottomSheet
import unnamed.ClickDebouncer
import unnamed.CloseScreenEvent
import unnamed.GeoCenter
import unnamed.InfoPanel
import unnamed.ScreenArgumentKey
import unnamed.LegacyOffensesPaymentBinding
import unnamed.MoneyFormatter
import unnamed.PanelConfig
import unnamed.PaymentData
import unnamed.PaymentEvents
import unnamed.PaymentPresenter
import unnamed.PaymentTypeLabels
import unnamed.ExpressEntrySetupPresenter
import unnamed.ProgressScreen
import unnamed.ResultLauncher
import unnamed.RxEventBus
import unnamed.Screens
import unnamed.ThemeColors
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.VehicleInfo
import unnamed.ViewOrder
import unnamed.gh0
import unnamed.onClick
import unnamed.register

/**
 * Gives two decimals after a leading space, with the euro sign appended; 12.5 becomes " 12.50 €",
 * or " 12,50 €" in a locale that uses a decimal comma.
 */
private const val AMOUNT_FORMAT = " %.2f €"

class LegacyOffensesPaymentActivity : BaseActivity(), ExpressEntrySetupPresenter, BiometricsCallback {

    private lateinit var binding: LegacyOffensesPaymentBinding

    private var clickDebouncer: ClickDebouncer? = null

    @Inject
    lateinit var rxBus: RxEventBus

    @Inject
    lateinit var biometricsHandler: BiometricsHandler

    @Inject
    lateinit var presenter: PaymentPresenter

    /**
     * Set from the OFFENSE_INFORMATION_BY_REF extra; the only source for the pay-all amount and
     * for payAllOffenses.
     */
    private var offsenseByReference: EOSOffenseByReference? = null
    private var offsenseByPlate: EOSOffenseByPlate? = null
    private var vehicle: VehicleInfo? = null
    private var geoCenter: GeoCenter? = null
    /**
     * If both offense extras are present, the plate branch runs later in onCreate and replaces the
     * list built from AppConfig.
     */
    private var paymentMethodTypes = ArrayList<EOSPaymentMethodType>()
    private var selectedPaymentMethod: EOSPaymentMethodResponse? = null
    /**
     * The default title is read lazily through titleFn; setToolbarConfig can replace the whole
     * config, including with null.
     */
    private var toolbarConfig: TopBarState? = TopBarState().withTitle(
        titleFn = { contextProvider.getString(R.string.vc_title_offenses) }
    )
    /**
     * Written by the two pay buttons just before handlePayClick and read later, after biometrics
     * or the dialog finishes, so it decides which payment runs and what PaymentData.isPayAll says.
     */
    private var payingTotal = false

    override fun onCreateContentView(): View {
        binding = LegacyOffensesPaymentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        router.applyTransition(this, TransitionType.ACTIVITY_ENTER)

        // Must come before the presenter and biometricsHandler are used below; otherwise accessing
        // those lateinit fields throws.
        TelparkApplication.appComponent.inject(this)

        clickDebouncer = ClickDebouncer()
        presenter.attach(view = this)
        biometricsHandler.register(activity = this, biometricsCallback = this)

        // With no extras the whole block is skipped, so neither setupViews nor presenter.load
        // runs.
        intent?.extras?.run {
            // On API 33 and up the typed getSerializable is used; older versions fall back to the
            // untyped call, where the safe cast yields null on a type mismatch.
            geoCenter = if (Build.VERSION.SDK_INT >= 33) {
                getSerializable(ScreenArgumentKey.GEO_CENTER.key, GeoCenter::class.java)
            } else {
                getSerializable(ScreenArgumentKey.GEO_CENTER.key) as? GeoCenter
            }

            offsenseByReference = if (Build.VERSION.SDK_INT >= 33) {
                getSerializable(
                    ScreenArgumentKey.OFFENSE_INFORMATION_BY_REF.key,
                    EOSOffenseByReference::class.java
                )
            } else {
                getSerializable(ScreenArgumentKey.OFFENSE_INFORMATION_BY_REF.key) as? EOSOffenseByReference
            }
            offsenseByReference?.let {
                // Each entry produced from the comma-separated config must exactly match an
                // EOSPaymentMethodType name, or valueOf throws IllegalArgumentException.
                paymentMethodTypes = ArrayList(
                    gh0.d1(AppConfig.offensePaymentMethodTypes.split(","))
                        .map { item -> EOSPaymentMethodType.valueOf(item) },
                )
            }

            offsenseByPlate = if (Build.VERSION.SDK_INT >= 33) {
                getSerializable(
                    ScreenArgumentKey.OFFENSE_INFORMATION_BY_PLATE.key,
                    EOSOffenseByPlate::class.java
                )
            } else {
                getSerializable(ScreenArgumentKey.OFFENSE_INFORMATION_BY_PLATE.key) as? EOSOffenseByPlate
            }
            offsenseByPlate?.let {
                paymentMethodTypes = ArrayList(gh0.l0(it.paymentMethodTypes))
                // The vehicle is read only for plate offenses; fillPlateSummary and the BY_PLATE
                // branch of navigateToConfirmation rely on it.
                vehicle = if (Build.VERSION.SDK_INT >= 33) {
                    getSerializable(ScreenArgumentKey.VEHICLE.key, VehicleInfo::class.java)
                } else {
                    getSerializable(ScreenArgumentKey.VEHICLE.key) as? VehicleInfo
                }
            }

            // Views are set up before load, so titles, click handlers and the initial payment
            // method are in place before any summary is filled.
            setupViews()
            presenter.load(offsenseByReference, offsenseByPlate)
        }
    }

    override fun onDestroy() {
        // Both collaborators are torn down before super.onDestroy.
        rxBus.onDestroy()
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        biometricsHandler.onPause()
    }

    override fun onExit() {
        super.onExit()
        router.applyTransition(this, TransitionType.MODAL_EXIT)
    }

    private fun setupViews() {
        binding.offenseRow.title.text = getString(R.string.offense_detail_offense_cell_title)
        binding.cityRow.title.text = getString(R.string.common_city_cell_title)
        binding.vehicleRow.title.text = getString(R.string.common_vehicle_cell_title)
        binding.paymentAmount.title.text = getString(R.string.offense_amount_cell_title)

        // The fee panel is set up to show the full fee text, unlimited lines with no ellipsis, and
        // its header is hidden; the padding is given in raw pixels.
        binding.feeInfo.text.text = ""
        binding.feeInfo.text.setLineSpacing(1.1f, 1.1f)
        binding.feeInfo.text.textSize = 12f
        binding.feeInfo.text.maxLines = Integer.MAX_VALUE
        binding.feeInfo.text.ellipsize = null
        binding.feeInfo.text.setPadding(0, 20, 0, 20)
        binding.feeInfo.header.visibility = View.GONE

        binding.paymentType.title.text = getString(R.string.offense_payment_method_cell_title)
        // Opens the selector with the current token, null if nothing is selected, and a copy of
        // the allowed types; the choice comes back through paymentMethodLauncher.
        clickDebouncer?.onClick(binding.paymentType.itemWrapper) {
            navigator.push(ProgressScreen(), Animation.NONE)
            router.navigate(
                this,
                Screens.PaymentMethodSelect(selectedPaymentMethod?.token, ArrayList(paymentMethodTypes)),
                paymentMethodLauncher,
                ViewOrder.TO_FRONT,
            )
        }

        clickDebouncer?.onClick(binding.actionButton.root) {
            payingTotal = false
            handlePayClick()
        }

        // For plate offenses the pay button stays disabled until showPaymentMethod applies a
        // method; reference offenses get no such lock here.
        if (offsenseByPlate != null) {
            buttonEnabled(false)
        }

        // This runs last so that a default method can re-enable the button that was just disabled.
        selectInitialPaymentMethod()
    }

    /**
     * Fills the reference case and returns silently if the geo center, reference, plate or amount
     * is missing; the fee is passed as null, so the fee hint shows instead of the fee panel.
     */
    override fun fillOffenseSummary() {
        val geoCenter = geoCenter ?: return
        val offenseReferenceName = offsenseByReference?.reference ?: return
        val plateId = offsenseByReference?.plate ?: return
        val infractionAmount = offsenseByReference?.infractionAmount ?: return
        bindOffenseSummary(
            offenseReferenceName = offenseReferenceName,
            cityName = geoCenter.name,
            plate = plateId,
            infractionAmount = infractionAmount.toDouble(),
            infractionFee = null,
        )
    }

    /**
     * The pay-all button and the pay-all row both show totalVehicleDebtAmount; nothing is shown
     * when there is no reference offense.
     */
    override fun fillPayAllSummary() {
        binding.payAllRow.title.text = getString(R.string.offense_amount_cell_title)
        clickDebouncer?.onClick(binding.payAllButton.root) {
            payingTotal = true
            handlePayClick()
        }

        val df = AmountFormats.forPattern("")
        offsenseByReference?.let { offenseRef ->
            val payAmount = df.format(offenseRef.totalVehicleDebtAmount)
            binding.payAllButton.text.text = String.format(getString(R.string.common_pay_button), payAmount)
            binding.payAllRow.value.text = String.format(Locale.getDefault(), AMOUNT_FORMAT, offenseRef.totalVehicleDebtAmount)
            binding.payAllRow.value.setTypeface(binding.payAllRow.value.typeface, Typeface.BOLD)
        }
    }

    /**
     * Fills only when the plate offense, geo center and vehicle are all present; the fee text
     * comes from the offense's fee value, if any.
     */
    override fun fillPlateSummary() {
        offsenseByPlate?.let { offenseByPlate ->
            geoCenter?.let { geoCenter ->
                vehicle?.let { vehicle ->
                    bindOffenseSummary(
                        offenseReferenceName = offenseByPlate.offenseReference,
                        cityName = geoCenter.name,
                        plate = vehicle.plate.id,
                        infractionAmount = offenseByPlate.amount,
                        infractionFee = offenseByPlate.fee?.value,
                    )
                }
            }
        }
    }

    /**
     * A successful biometric check picks the payment the same way onPayConfirmed does, based on
     * payingTotal.
     */
    override fun onAuthenticated() {
        when (payingTotal) {
            true -> payAllOffenses()
            false -> payOffenseSelection()
        }
    }

    /**
     * Shared by both summary paths, this sets the pay button label, the detail rows and the bold
     * amount, then switches between the fee panel and the fee hint.
     */
    private fun bindOffenseSummary(
        offenseReferenceName: String,
        cityName: String,
        plate: String,
        infractionAmount: Double,
        infractionFee: String?,
    ) {
        val df = AmountFormats.forPattern("")
        binding.actionButton.text.text = String.format(
            getString(R.string.common_pay_button),
            df.format(infractionAmount),
        )
        binding.offenseRow.value.text = offenseReferenceName
        binding.cityRow.value.text = cityName
        binding.vehicleRow.value.text = plate

        binding.paymentAmount.value.text = String.format(Locale.getDefault(), AMOUNT_FORMAT, infractionAmount)
        binding.paymentAmount.value.setTypeface(binding.paymentAmount.value.typeface, Typeface.BOLD)

        // With a fee, the hint is hidden and the fee panel shows its text; with none, the hint
        // shows and the panel is hidden.
        infractionFee?.let { feeValue ->
            binding.paymentAmount.feeHint.visibility = View.GONE
            binding.feeInfo.root.visibility = View.VISIBLE
            binding.feeInfo.text.text = feeValue
        } ?: run {
            binding.paymentAmount.feeHint.visibility = View.VISIBLE
            binding.feeInfo.root.visibility = View.GONE
        }
    }

    override fun onPaymentResult(paymentResponse: EOSOffensePaymentResponse?) {
        navigateToConfirmation(paymentResponse)
    }

    override fun onPaymentCancelled() {
        // do nothing
    }

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    /**
     * A null response skips the panel and goes straight to onPaymentResult(null), where
     * navigateToConfirmation shows a generic error. Otherwise the panel shows the paid amount, and
     * its dismiss callback continues with the same response.
     */
    override fun showPaidConfirmation(paymentResponse: EOSOffensePaymentResponse?) {
        if (paymentResponse == null) {
            onPaymentResult(null)
            return
        }

        val infoPanel = InfoPanel.create(
            style = InfoPanel.Style.STANDARD,
            headline = String.format(
                contextProvider.getString(R.string.offense_payment_confirmation_infopanel_title_label),
                MoneyFormatter.format(paymentResponse.paidAmount),
            ),
            description = contextProvider.getString(R.string.offense_payment_confirmation_infopanel_content_label),
            actionConfig = PanelConfig.Action(
                contextProvider.getString(R.string.offense_payment_confirmation_infopanel_action_button),
                DismissSheetAction,
            ),
            onDismissAction = { onPaymentResult(paymentResponse) },
        )

        infoPanel.show(
            supportFragmentManager,
            "payment_confirmation_info_panel_tag",
        )
    }

    override fun hideLoading() {
        binding.loading.visibility = View.GONE
    }

    override fun showTooManyAttempts() {
        this.showError(getString(R.string.biometrics_auth_too_many_attempts_message))
    }

    /**
     * Reads the chosen method from the result intent; a null result or a missing extra leaves the
     * current selection unchanged.
     */
    private val paymentMethodLauncher: ResultLauncher<Intent> = register { result ->
        val paymentMethod = if (Build.VERSION.SDK_INT >= 33) {
            result?.getSerializableExtra(
                ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key,
                EOSPaymentMethodResponse::class.java,
            )
        } else {
            result?.getSerializableExtra(ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key) as? EOSPaymentMethodResponse
        }
        paymentMethod?.let { applyPaymentMethod(it) }
    }

    private fun selectInitialPaymentMethod() {
        // Asks the presenter for a default among the allowed types; a null default leaves nothing
        // selected.
        applyPaymentMethod(presenter.defaultPaymentMethod(paymentMethodTypes))
    }

    private fun handlePayClick() {
        // Stops any payment from starting once the activity is finishing.
        if (isFinishing) return
        // Biometrics are used only if the profile enables them and the handler reports them
        // available; every other path shows the confirmation dialog.
        if (userSession.profile.isBiometricEnabled) {
            authenticateOrConfirm()
        } else {
            showPayConfirmation()
        }
    }

    private fun applyPaymentMethod(paymentMethod: EOSPaymentMethodResponse?) {
        // An equal method is ignored, which includes null when nothing is selected yet, so the row
        // and button are left alone.
        if (paymentMethod == selectedPaymentMethod) return
        paymentMethod?.let { showPaymentMethod(it) }
    }

    /**
     * Chooses the reference and plate from the geo center type: BY_PLATE takes the plate offense's
     * reference and the vehicle's plate id, while both reference types take both values from the
     * reference offense. A null or unmatched type shows a generic error and submits nothing.
     */
    private fun navigateToConfirmation(paymentResponse: EOSOffensePaymentResponse?) {
        val geoCenter = this.geoCenter
        val referenceToPay: String?
        val offensePlate: String?
        when (geoCenter?.type) {
            EOSOffenseType.BY_PLATE -> {
                referenceToPay = offsenseByPlate?.offenseReference
                offensePlate = vehicle?.plate?.id
            }

            EOSOffenseType.BY_REFERENCE, EOSOffenseType.BY_REFERENCE_AND_PLATE -> {
                referenceToPay = offsenseByReference?.reference
                offensePlate = offsenseByReference?.plate
            }

            else -> {
                showGenericError()
                return
            }
        }

        // Any missing value shows a generic error and keeps the screen open instead of submitting
        // partial data.
        if (referenceToPay == null || offensePlate == null || paymentResponse == null || geoCenter == null) {
            showGenericError()
            return
        }

        val paymentData = PaymentData(
            legacyOffenseType = geoCenter.type,
            offenseReferenceToPay = referenceToPay,
            offensePlate = offensePlate,
            geoCenter = geoCenter,
            paymentResponse = paymentResponse,
            isPayAll = payingTotal,
        )
        // Submits first, then closes; closeAndNotify posts CloseScreenEvent on the bus before
        // finish.
        router.submit(activity = this, PaymentEvents.Submit(paymentData))
        closeAndNotify()
    }

    /**
     * Dispatches on the geo center type; each branch silently does nothing if its offense object
     * or the selected method is missing.
     */
    private fun payOffenseSelection() {
        val geoCenter = geoCenter ?: return

        when (geoCenter.type) {
            EOSOffenseType.BY_PLATE -> {
                val offenseByPlate = offsenseByPlate ?: return
                val selectedPaymentMethod = selectedPaymentMethod ?: return
                presenter.payByPlate(
                    offenseByPlate = offenseByPlate,
                    geoCenter = geoCenter,
                    currentPaymentMethod = selectedPaymentMethod,
                )
            }

            EOSOffenseType.BY_REFERENCE -> {
                val offenseByReference = offsenseByReference ?: return
                val selectedPaymentMethod = selectedPaymentMethod ?: return
                presenter.payByReference(
                    offenseByReference = offenseByReference,
                    geoCenter = geoCenter,
                    currentPaymentMethod = selectedPaymentMethod,
                )
            }

            EOSOffenseType.BY_REFERENCE_AND_PLATE -> {
                val offenseByReference = offsenseByReference ?: return
                val selectedPaymentMethod = selectedPaymentMethod ?: return
                presenter.payByReferenceAndPlate(
                    offenseByReference = offenseByReference,
                    geoCenter = geoCenter,
                    currentPaymentMethod = selectedPaymentMethod,
                )
            }

            else -> Unit
        }
    }

    /**
     * Pay-all works only for reference offenses and needs a geo center and a selected method; if
     * any is missing it returns without feedback.
     */
    private fun payAllOffenses() {
        val offenseByReference = offsenseByReference ?: return
        val geoCenter = geoCenter ?: return
        val currentPaymentMethod = selectedPaymentMethod ?: return
        presenter.payAll(
            offenseByReference = offenseByReference,
            geoCenter = geoCenter,
            currentPaymentMethod = currentPaymentMethod,
        )
    }

    private fun buttonEnabled(enabled: Boolean) {
        binding.actionButton.root.isEnabled = enabled
        // A disabled button is also drawn at half opacity.
        binding.actionButton.root.alpha = if (enabled) 1f else 0.5f
    }

    private fun closeAndNotify() {
        rxBus.post(CloseScreenEvent())
        finish()
    }

    /**
     * The dialog body depends on payingTotal, so the pay-all text appears only after the pay-all
     * button was pressed.
     */
    private fun showPayConfirmation() {
        showConfirmation(
            title = getString(R.string.common_warning_alert_title),
            message = getString(
                if (payingTotal) {
                    R.string.offense_confirm_pay_all_alert_body
                } else {
                    R.string.offense_confirm_pay_alert_body
                },
            ),
            checkboxText = getString(R.string.common_confirmation_modal_checkbox_text_android),
            positiveButtonText = getString(R.string.onstreet_start_session_alert_confirm_button),
            dropShadow = false,
            callback = { onPayConfirmed(it) },
        )
    }

    /**
     * Routes to the same payments as onAuthenticated once the dialog is confirmed.
     */
    private fun onPayConfirmed(checkBox: CheckBox) {
        when (payingTotal) {
            true -> payAllOffenses()
            false -> payOffenseSelection()
        }
    }

    private fun authenticateOrConfirm() {
        if (biometricsHandler.isAvailable()) {
            biometricsHandler.authenticate()
        } else {
            showPayConfirmation()
        }
    }

    /**
     * Shows the method's label, passes a ColorStateList built from the theme attribute
     * cellHighlightTextColor to the row's icon, stores the selection and enables the pay button.
     */
    private fun showPaymentMethod(paymentMethod: EOSPaymentMethodResponse) {
        binding.paymentType.value.text = PaymentTypeLabels.label(this, paymentMethod.implType)
        androidx.core.widget.c.c(
            binding.paymentType.icon,
            ColorStateList.valueOf(
                ThemeColors.resolveColor(this, R.attr.cellHighlightTextColor),
            ),
        )
        selectedPaymentMethod = paymentMethod
        buttonEnabled(true)
    }

    /**
     * A stateless action for the confirmation panel's button that only dismisses the sheet it is
     * given.
     */
    private object DismissSheetAction : (BottomSheet) -> Unit {
        override fun invoke(bottomSheet: BottomSheet) {
            bottomSheet.dismiss()
        }
    }

    companion object
}
