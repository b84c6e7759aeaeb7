/*
 * Shows one offense, found either by reference or by plate, with its city, vehicle, amount and an
 * optional fee note. It lets the user pick a payment method and pay either that offense or, for
 * reference lookups, the whole vehicle debt. onCreate reads the intent extras, fills the static
 * cells and hands the offenses to the presenter, which calls back into the show/hide methods to
 * fill in values. A pay tap sets payAllSelected and goes through biometrics or a checkbox
 * confirmation to the presenter's pay calls. The result comes back through showPaymentConfirmation
 * and onPaymentResult, which opens the result screen. payAllSelected and selectedPaymentMethod are
 * shared state that several of these steps read later.
 */
package com.solvezo.empark.presentation.offenses.payment

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.ImageViewCompat
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.offenses.models.EOSOffenseByPlate
import com.solvezo.empark.data.api.offenses.models.EOSOffenseByReference
import com.solvezo.empark.data.api.offenses.models.EOSOffensePaymentResult
import com.solvezo.empark.data.api.offenses.models.EOSOffenseType
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethod
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodType
import com.solvezo.empark.data.api.vehicles.models.EOSVehicle
import com.solvezo.empark.data.enums.OpenedThroughType
import com.solvezo.empark.data.models.EOSMunicipalContextData
import com.solvezo.empark.presentation.payment_methods.select_payment_method.PaymentMethodSelectionActivity
import com.solvezo.empark.presentation.payment_methods.types.PaymentMethodTypeNames
import com.solvezo.empark.presentation.shared.activities.BaseActivity
import com.solvezo.empark.utils.Configuration
import com.solvezo.empark.utils.CurrencyFormats
import com.solvezo.empark.utils.TextViewPlus
import com.solvezo.empark.utils.ThemeUtils
import java.util.Locale
import javax.inject.Inject
import unnamed.OpenedPaymentMethodsEvent
import unnamed.AppSettings
import unnamed.BiometricsHandler
import unnamed.BiometricsListener
import unnamed.ScreenArgumentKey
import unnamed.Destination
import io.reactivex.disposables.CompositeDisposable
import unnamed.FragmentDialogs
import unnamed.InfoPanelFactory
import unnamed.InfoPanelFragment
import unnamed.NavigationMode
import unnamed.OffensePaymentResultData
import unnamed.PriceFormatter
import unnamed.ResultCallback
import unnamed.throttleClicks

class OffensesPaymentActivity : BaseActivity(), OffensesPaymentView, BiometricsListener {

    /**
     * Lazily created map from view id to the view found for it, so repeated lookups of the same
     * cell skip findViewById.
     */
    private var viewCache: MutableMap<Int, View>? = null
    /**
     * Creates the cache on first use, then returns the cached view for the id, or looks it up once
     * and stores it.
     */
    fun findCachedView(id: Int): View {
        if (viewCache == null) viewCache = hashMapOf()
        return viewCache!!.getOrPut(id) { findViewById(id) }
    }
    @Inject lateinit var presenter: OffensesPaymentPresenter
    @Inject lateinit var biometricsHandler: BiometricsHandler

    companion object {
    }

    /**
     * Used with the default locale, so 40.5 becomes " 40.50 €", or " 40,50 €" in locales that use
     * a decimal comma.
     */
    private val amountFormat = " %.2f €"
    private var offenseByReference: EOSOffenseByReference? = null
    private var offenseByPlate: EOSOffenseByPlate? = null
    private var municipalContext: EOSMunicipalContextData? = null
    private var vehicle: EOSVehicle? = null
    private var selectedPaymentMethod: EOSPaymentMethod? = null
    /**
     * Set to false by the single pay button and to true by the total-debt button, always before
     * attemptPayment. It is read afterwards to pick the alert text, the pay call and the flag
     * passed in the result data.
     */
    private var payAllSelected = false
    /**
     * Allowed payment method types, sent to the selection screen and used to choose the default
     * method. This stays empty when neither offense extra is present.
     */
    private var paymentMethodTypes: ArrayList<EOSPaymentMethodType> = ArrayList()
    private var clickScope: CompositeDisposable? = null
    /**
     * Matched in onActivityResult to recognise the payment method selection result.
     */
    private val paymentMethodRequestCode: Int = 6

    /**
     * The action button only dismisses the panel. Navigation happens in onDismissed, so any
     * dismissal of the panel leads on to onPaymentResult with the captured result.
     */
    private inner class PaymentResultPanelListener(private val paymentResult: EOSOffensePaymentResult) : InfoPanelFragment.Listener {

        override fun onActionClicked(fragment: InfoPanelFragment) {
            fragment.dismiss()
        }

        override fun onDismissed() {
            onPaymentResult(paymentResult)
        }
    }

    override fun getLayoutId() = R.layout.menu_offenses_payment

    override fun getScreenTitle(): String = getString(R.string.vc_title_offenses)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.slide_left_from_100, R.anim.stay)

        // Must run before the presenter or biometricsHandler is touched, since both are lateinit
        // and would throw if read uninitialised.
        TelparkApplication.appComponent().inject(this)

        presenter.attachView(this)
        biometricsHandler.register(this, this)

        // Without extras nothing is bound and the presenter never receives offenses, so the screen
        // keeps its layout defaults.
        val extras = intent.extras
        if (extras != null) {
            // Hard cast: a value of another type under this key throws ClassCastException.
            extras.getSerializable(ScreenArgumentKey.MUNICIPAL_CONTEXT.key)?.let {
                municipalContext = it as EOSMunicipalContextData
            }

            (extras.getSerializable(ScreenArgumentKey.OFFENSE_INFORMATION_BY_REF.key) as? EOSOffenseByReference)?.let {
                offenseByReference = it

                // The configured string is split on commas and each part is converted with
                // valueOf. Any part that is not an exact enum name, including one with a space
                // after a comma, throws IllegalArgumentException.
                paymentMethodTypes = ArrayList(Configuration.getSupportedPaymentMethodsForOffenses().split(",")
                        .toList()
                        .map { EOSPaymentMethodType.valueOf(it) })
            }

            (extras.getSerializable(ScreenArgumentKey.OFFENSE_INFORMATION_BY_PLATE.key) as? EOSOffenseByPlate)?.let {
                offenseByPlate = it
                // If both offense extras are present, the plate offense's own types replace the
                // configured ones.
                paymentMethodTypes = ArrayList(it.getPaymentMethodTypes().filterNotNull())

                extras.getSerializable(ScreenArgumentKey.VEHICLE.key)?.let {
                    vehicle = it as EOSVehicle
                }
            }

            // Must follow the extra parsing, because binding disables the pay button when
            // offenseByPlate is set and looks up the default method from paymentMethodTypes.
            bindOffenseDetailCells()

            presenter.setOffenses(offenseByReference, offenseByPlate)
        }
    }

    override fun onDestroy() {
        presenter.onDestroy()

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        biometricsHandler.onPause()
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Called after super so the exit animation applies to the closing transition.
        overridePendingTransition(R.anim.stay, R.anim.slide_right_from_0)
    }

    /**
     * Fills the summary only when the plate offense, context and vehicle are all set. The fee
     * value goes in as the label for the fee cell.
     */
    override fun showOffenseDetails() {
        val offenseByPlate = this.offenseByPlate
        val safeContext = this.municipalContext
        val vehicle = this.vehicle
        if (offenseByPlate != null && safeContext != null && vehicle != null) {
            showPaymentSummary(offenseByPlate.getOffenseReference(), safeContext.getName(), vehicle.number, offenseByPlate.getAmount(), offenseByPlate.fee?.value)
        }
    }

    /**
     * Reference offenses pass no fee label, so showPaymentSummary hides the fee cell.
     */
    override fun showOffenseSummary() {
        val safeContext = this.municipalContext
        val offenseByReference = this.offenseByReference
        if (safeContext != null && offenseByReference != null) {
            showPaymentSummary(offenseByReference.reference, safeContext.getName(), offenseByReference.plate, offenseByReference.infractionAmount, null)
        }
    }

    override fun showTooManyAttemptsError() {
        showErrorAlert(getString(R.string.biometrics_auth_too_many_attempts_message))
    }

    /**
     * Sets the fixed labels, wires the payment method cell and the single-offense pay button, and
     * then applies any default payment method.
     */
    private fun bindOffenseDetailCells() {
        findCachedView(R.id.offenseCell).findViewById<TextViewPlus>(R.id.menu_offenses_payment_item_label_TextViewPlus).text = getString(R.string.offense_detail_offense_cell_title)
        findCachedView(R.id.cityCell).findViewById<TextViewPlus>(R.id.menu_offenses_payment_item_label_TextViewPlus).text = getString(R.string.common_city_cell_title)
        findCachedView(R.id.vehicleCell).findViewById<TextViewPlus>(R.id.menu_offenses_payment_item_label_TextViewPlus).text = getString(R.string.common_vehicle_cell_title)
        findCachedView(R.id.amountCell).findViewById<TextViewPlus>(R.id.menu_offenses_payment_item_label_TextViewPlus).text = getString(R.string.offense_amount_cell_title)

        // The fee label starts empty and gets its text later from showPaymentSummary, when a fee
        // label exists.
        findCachedView(R.id.feeCell).findViewById<TextViewPlus>(R.id.menu_offenses_payment_item_label_TextViewPlus).text = ""

        findCachedView(R.id.feeCell).findViewById<TextViewPlus>(R.id.menu_offenses_payment_item_label_TextViewPlus).setLineSpacing(1.1f, 1.1f)
        findCachedView(R.id.feeCell).findViewById<TextViewPlus>(R.id.menu_offenses_payment_item_label_TextViewPlus).textSize = 12f
        findCachedView(R.id.feeCell).findViewById<TextViewPlus>(R.id.menu_offenses_payment_item_label_TextViewPlus).setMaxLines(Integer.MAX_VALUE)
        findCachedView(R.id.feeCell).findViewById<TextViewPlus>(R.id.menu_offenses_payment_item_label_TextViewPlus).setEllipsize(null)
        findCachedView(R.id.feeCell).findViewById<TextViewPlus>(R.id.menu_offenses_payment_item_label_TextViewPlus).setPadding(0, 20, 0, 20)

        findCachedView(R.id.feeCell).findViewById<View>(R.id.menu_offenses_payment_item_divider).visibility = View.GONE

        findCachedView(R.id.paymentTypeCell).findViewById<TextViewPlus>(R.id.menu_offenses_payment_item_label_TextViewPlus).text = getString(R.string.offense_payment_method_cell_title)
        clickScope.throttleClicks(findCachedView(R.id.paymentTypeCell)) {
            val intent = Intent(this, PaymentMethodSelectionActivity::class.java)
            intent.putExtra(PaymentMethodSelectionActivity.EXTRA_PAYMENT_METHOD_TYPES, paymentMethodTypes)
            intent.putExtra(PaymentMethodSelectionActivity.EXTRA_SELECTED_PAYMENT_METHOD, selectedPaymentMethod)
            intent.putExtra(ScreenArgumentKey.USE_SECONDARY_ACTION_BAR.key, usesSecondaryActionBar())
            // Brings an existing selection screen to the front instead of stacking a new one.
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            getAnalyticsTracker().trackEvent(
                    OpenedPaymentMethodsEvent(),
                    OpenedThroughType.NONE
            )
            startActivityForResult(intent, paymentMethodRequestCode)
        }

        clickScope.throttleClicks(findCachedView(R.id.payButtonLayout)) {
            payAllSelected = false
            attemptPayment()
        }

        // Plate payments start with a dimmed, disabled pay button. This must run before
        // requestPaymentMethods, which re-enables it at once if a default method exists.
        if (offenseByPlate != null) {
            findCachedView(R.id.payButtonLayout).isEnabled = false
            findCachedView(R.id.payButtonLayout).alpha = 0.5f
        }

        requestPaymentMethods()
    }

    private fun requestPaymentMethods() {
        // A null default leaves the selection and the pay button as they are.
        setSelectedPaymentMethod(presenter.getDefaultPaymentMethod(paymentMethodTypes))
    }

    /**
     * A null method is ignored. A non-null one shows its type name, highlights the arrow, becomes
     * the selected method and enables the pay button.
     */
    private fun setSelectedPaymentMethod(paymentMethod: EOSPaymentMethod?) {
        paymentMethod?.run {
            findCachedView(R.id.paymentTypeCell).findViewById<TextViewPlus>(R.id.menu_offenses_payment_item_value_TextViewPlus).text = PaymentMethodTypeNames.getName(this@OffensesPaymentActivity, type)
            ImageViewCompat.setImageTintList(findCachedView(R.id.paymentTypeCell).findViewById<ImageView>(R.id.menu_offenses_payment_item_arrow_ImageView), ColorStateList.valueOf(ThemeUtils.resolveColor(this@OffensesPaymentActivity, R.attr.cellHighlightTextColor)))
            selectedPaymentMethod = this
            findCachedView(R.id.payButtonLayout).isEnabled = true
            findCachedView(R.id.payButtonLayout).alpha = 1f
        }
    }

    override fun hideVehicleDebt() {
        (findCachedView(R.id.vehicleDebtLayout) as LinearLayout).visibility = View.GONE
    }

    /**
     * Wires the total-debt button with payAllSelected = true. Its amounts come only from
     * offenseByReference, so a plate-only screen gets a working button with no amount text.
     */
    override fun showTotalVehicleDebt() {
        findCachedView(R.id.totalVehicleDebtCell).findViewById<TextViewPlus>(R.id.menu_offenses_payment_item_label_TextViewPlus).text = getString(R.string.offense_amount_cell_title)
        val payTotalVehicleDebtAmountBtnLayout = findViewById<LinearLayout>(R.id.menu_offenses_payment_pay_total_vehicle_debt_amount_btn_LinearLayout)
        clickScope.throttleClicks(payTotalVehicleDebtAmountBtnLayout) {
            payAllSelected = true
            attemptPayment()
        }
        // The button uses the decimal formatter, while the cell uses amountFormat with a leading
        // space and euro sign.
        val formatter = CurrencyFormats.getDecimalFormat("")
        offenseByReference?.run {
            payTotalVehicleDebtAmountBtnLayout.findViewById<TextViewPlus>(R.id.global_menu_list_footer_submit_btn_TextViewPlus).text = String.format(getString(R.string.offense_payment_pay_button_android), formatter.format(totalVehicleDebtAmount))
            findCachedView(R.id.totalVehicleDebtCell).findViewById<TextViewPlus>(R.id.menu_offenses_payment_item_value_TextViewPlus).text = String.format(Locale.getDefault(), amountFormat, totalVehicleDebtAmount)
            findCachedView(R.id.totalVehicleDebtCell).findViewById<TextViewPlus>(R.id.menu_offenses_payment_item_value_TextViewPlus).setTypeface(findCachedView(R.id.totalVehicleDebtCell).findViewById<TextViewPlus>(R.id.menu_offenses_payment_item_value_TextViewPlus).typeface, Typeface.BOLD)
        }
    }

    private fun authenticateBiometrics() {
        // When biometrics are unavailable, the flow falls back to the same checkbox confirmation
        // used when biometrics are turned off.
        when (biometricsHandler.isAvailable()) {
            true -> biometricsHandler.authenticate()
            false -> showPaymentConfirmationAlert()
        }
    }

    /**
     * Only a result with extras, the matching request code and the selected method key changes the
     * selection. A cancel without data is ignored, and a value of another type under that key
     * throws on the cast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        data?.run {
            extras?.run {
                when (requestCode) {
                    paymentMethodRequestCode -> {
                        if (containsKey(PaymentMethodSelectionActivity.EXTRA_SELECTED_PAYMENT_METHOD)) {
                            setSelectedPaymentMethod((data.getSerializableExtra(PaymentMethodSelectionActivity.EXTRA_SELECTED_PAYMENT_METHOD)) as EOSPaymentMethod)
                        }
                    }
                }
            }
        }
    }

    override fun onDialogDismissed() {
    }

    /**
     * Writes reference, city, vehicle and bold amount into the cells and the amount into the pay
     * button text. For example, a debtValue of 12.0 shows " 12.00 €" in the amount cell.
     */
    private fun showPaymentSummary(reference: String, cityName: String, vehicleNumber: String, debtValue: Double, debtLabel: String?) {
        val formatter = CurrencyFormats.getDecimalFormat("")
        val tmpPaymentButton = findCachedView(R.id.payButtonLayout).findViewById<TextViewPlus>(R.id.global_menu_list_footer_submit_btn_TextViewPlus)
        tmpPaymentButton.text = String.format(getString(R.string.offense_payment_pay_button_android), formatter.format(debtValue))

        findCachedView(R.id.offenseCell).findViewById<TextViewPlus>(R.id.menu_offenses_payment_item_value_TextViewPlus).text = reference
        findCachedView(R.id.cityCell).findViewById<TextViewPlus>(R.id.menu_offenses_payment_item_value_TextViewPlus).text = cityName
        findCachedView(R.id.vehicleCell).findViewById<TextViewPlus>(R.id.menu_offenses_payment_item_value_TextViewPlus).text = vehicleNumber
        findCachedView(R.id.amountCell).findViewById<TextViewPlus>(R.id.menu_offenses_payment_item_value_TextViewPlus).text = String.format(Locale.getDefault(), amountFormat, debtValue)
        findCachedView(R.id.amountCell).findViewById<TextViewPlus>(R.id.menu_offenses_payment_item_value_TextViewPlus).setTypeface(findCachedView(R.id.amountCell).findViewById<TextViewPlus>(R.id.menu_offenses_payment_item_value_TextViewPlus).typeface, Typeface.BOLD)

        // With a label, the amount divider is hidden and the fee cell appears with the label as
        // its text. Without one, the divider returns and the fee cell is hidden.
        debtLabel?.run {
            findCachedView(R.id.amountCell).findViewById<View>(R.id.menu_offenses_payment_item_divider).visibility = View.GONE
            findCachedView(R.id.feeCell).visibility = View.VISIBLE
            findCachedView(R.id.feeCell).findViewById<TextViewPlus>(R.id.menu_offenses_payment_item_label_TextViewPlus).text = this
        } ?: let {
            findCachedView(R.id.amountCell).findViewById<View>(R.id.menu_offenses_payment_item_divider).visibility = View.VISIBLE
            findCachedView(R.id.feeCell).visibility = View.GONE
        }
    }

    private fun attemptPayment() {
        // Avoids opening dialogs or biometrics prompts while the activity is closing.
        if (isFinishing) {
            return
        }

        if (AppSettings.getInstance().isBiometricsEnabled()) {
            authenticateBiometrics()
        } else {
            showPaymentConfirmationAlert()
        }
    }

    private fun showPaymentConfirmationAlert() {
        // The callback runs on confirmation and branches on payAllSelected as it stands at that
        // moment, not when the alert was built.
        showCheckboxAlert(
            getString(R.string.common_warning_alert_title),
            getString(if (payAllSelected ) R.string.offense_confirm_pay_all_alert_body else R.string.offense_confirm_pay_alert_body),
            getString(R.string.common_confirmation_modal_checkbox_text_android),
            getString(R.string.onstreet_start_session_alert_confirm_button),
            false,
            ResultCallback<CheckBox> { 
                if (payAllSelected) {
                    payAllDebts()
                } else {
                    payOffense()
                }
            }
        )
    }

    /**
     * Chooses the pay call from the context's offense_payment_type string, not from which extra
     * arrived. If the type matches neither name, or the matching offense or selected method is
     * null, nothing is sent.
     */
    private fun payOffense() {
        municipalContext?.run {
            if (offense_payment_type == EOSOffenseType.BY_PLATE.name) {
                offenseByPlate?.let {
                    selectedPaymentMethod?.let { paymentMethod ->
                        presenter.payOffenseByPlate(it, this, paymentMethod)
                    }
                }
            } else if (offense_payment_type == EOSOffenseType.BY_REFERENCE.name) {
                offenseByReference?.let {
                    selectedPaymentMethod?.let { paymentMethod ->
                        presenter.payOffenseByReference(it, this, paymentMethod)
                    }
                }
            }
        }
    }

    /**
     * Total-debt payment needs the reference offense, the context and a selected method; missing
     * any of them sends nothing.
     */
    private fun payAllDebts() {
        val offenseByReference = this.offenseByReference
        val municipalContext = this.municipalContext
        val selectedPaymentMethod = this.selectedPaymentMethod
        if (offenseByReference != null && municipalContext != null && selectedPaymentMethod != null) {
            presenter.payTotalVehicleDebt(offenseByReference, municipalContext, selectedPaymentMethod)
        }
    }

    /**
     * Same dispatch as the confirmation alert callback, reached through the view interface instead
     * of the dialog.
     */
    override fun confirmPayment() {
        if (payAllSelected) {
            payAllDebts()
        } else {
            payOffense()
        }
    }

    override fun showPaymentConfirmation(paymentResult: EOSOffensePaymentResult?) {
        // A null result goes straight to onPaymentResult, which then shows the generic error
        // because the result is null.
        if (paymentResult == null) {
            onPaymentResult(paymentResult); return
        }

        val paymentResultInfoPanel = InfoPanelFactory.create(
            String.format(getSafeString(R.string.offense_payment_confirmation_infopanel_title_label), PriceFormatter.format(paymentResult.paidAmount)),
            getSafeString(R.string.offense_payment_confirmation_infopanel_content_label),
            getSafeString(R.string.offense_payment_confirmation_infopanel_action_button),
            PaymentResultPanelListener(paymentResult)
        )

        // The fixed tag identifies this panel in the fragment manager.
        FragmentDialogs.show(paymentResultInfoPanel, supportFragmentManager, "payment_confirmation_info_panel_tag")
    }

    override fun onPaymentResult(paymentResult: EOSOffensePaymentResult?) {
        // The context's type string decides where the reference and vehicle number come from.
        // Plate payments use the vehicle extra, and reference payments use the plate stored on the
        // offense.
        val isByPlate = municipalContext?.offense_payment_type == EOSOffenseType.BY_PLATE.name
        val isByReference = municipalContext?.offense_payment_type == EOSOffenseType.BY_REFERENCE.name
        val offenseReference = if (isByPlate) offenseByPlate?.getOffenseReference() else if (isByReference) offenseByReference?.reference else null
        val vehicleNumber = if (isByPlate) vehicle?.getNumber() else if (isByReference) offenseByReference?.plate else null
        val municipalContext = this.municipalContext

        // Any missing piece, including a null result, ends in the generic error instead of
        // navigation.
        if (offenseReference != null && vehicleNumber != null && paymentResult != null && municipalContext != null) {
            // valueOf cannot fail here, because a non-null offenseReference means the type string
            // equals one of the two enum names.
            val resultData = OffensePaymentResultData(
                EOSOffenseType.valueOf(municipalContext.getOffense_payment_type()),
                offenseReference,
                vehicleNumber,
                municipalContext,
                paymentResult,
                payAllSelected
            )
            // Opens the result screen with the built data in FORWARD_RESULT mode.
            navigator.navigate(
                this,
                Destination.OffensePaymentResult(resultData, usesSecondaryActionBar()),
                NavigationMode.FORWARD_RESULT
            )
        } else {
            showGenericError()
        }
    }
}
