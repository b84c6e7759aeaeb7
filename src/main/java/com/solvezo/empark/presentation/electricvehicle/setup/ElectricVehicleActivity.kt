/*
 * Runs the screen where the user enters a charging station name and picks a payment method before
 * starting an electric vehicle charging session. Lifecycle events are forwarded to the injected
 * presenter, and moves to other screens go through the navigator. The only state of its own is
 * selectedPaymentMethod. It changes on a result from the selection screen and on state restore,
 * and it is saved across recreation. Every change to the station text or the payment method
 * recomputes the submit button's state. Views are looked up through findViewCached, so later
 * lookups reuse the first result.
 */
package com.solvezo.empark.presentation.electricvehicle.setup

import android.app.Activity.RESULT_OK
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethod
import com.solvezo.empark.data.models.charging_session.EOSChargingSessionDetails
import com.solvezo.empark.presentation.payment_methods.select_payment_method.PaymentMethodSelectionActivity
import com.solvezo.empark.presentation.payment_methods.types.PaymentMethodTypeLabels
import com.solvezo.empark.presentation.shared.activities.BaseActivity
import com.solvezo.empark.utils.EditTextPlus
import com.solvezo.empark.utils.TextViewPlus
import javax.inject.Inject
import unnamed.TransitionType

/**
 * Implements the view contract that the presenter drives. It also reports the user's choices back
 * through startChargingSession.
 */
class ElectricVehicleActivity : BaseActivity(), ElectricVehicleView {

    @Inject lateinit var presenter: ElectricVehiclePresenter

    @Inject lateinit var navigator: ElectricVehicleNavigator

    /**
     * Stays null until a payment method is chosen or restored, and while it is null the submit
     * button stays disabled. setPaymentMethod only ever replaces it with a non-null value.
     */
    private var selectedPaymentMethod: EOSPaymentMethod? = null

    /**
     * Created on the first findViewCached call, keyed by view id.
     */
    private var viewCache: HashMap<Int, View>? = null

    override val layoutResId: Int
        get() = R.layout.menu_electric_vehicle

    override val screenTitle: String
        get() = getString(R.string.vc_title_electric_vehicle)

    /**
     * Every click first reaches onViewClicked. It is then matched by id against the cached views,
     * which have the same ids as the R.id values they were found by.
     */
    private val clickListener = View.OnClickListener { view ->
        this.onViewClicked(view)
        when (view.id) {
            // A click on chargingStationInput matches no branch, so it only reaches onViewClicked.
            this.findViewCached(R.id.stationsLocationItem).id -> {
                this.navigator.openStationsLocation(this@ElectricVehicleActivity)
            }
            this.findViewCached(R.id.paymentMethodInput).id -> {
                this.navigator.openPaymentMethodSelection(this@ElectricVehicleActivity, this@ElectricVehicleActivity.selectedPaymentMethod)
            }
            // This branch is reached only while the button is enabled, because updateSubmitButton
            // attaches this listener only when the form can proceed.
            this.findViewCached(R.id.submitButton).id -> {
                this.presenter.onSubmitClicked()
            }
        }
    }

    private val chargingStationTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Blank input such as "   " leaves the icon unselected, and so does null input.
            this@ElectricVehicleActivity.findViewCached(R.id.chargingStationInput).findViewById<ImageView>(R.id.chargingStationIcon).isSelected = s?.isNotBlank() ?: false
            this@ElectricVehicleActivity.updateSubmitButton()
        }
    }

    // From Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transition is applied after super.onCreate.
        ActivityTransitions.applyTransition(this, TransitionType.ACTIVITY_ENTER)

        // Injection must come before any use of presenter or navigator, since both are lateinit
        // and would throw if read first.
        TelparkApplication.appComponent().inject(this)

        this.presenter.attachView(this)

        // Views are set up before listeners are bound. This way the setText(null) reset in
        // setupChargingStationItem does not reach the text watcher.
        this.setupViews()
        this.bindListeners()
    }

    override fun onResume() {
        super.onResume()

        this.presenter.onViewResumed()
    }

    override fun onPause() {
        // The presenter is paused before the framework's own onPause runs.
        this.presenter.onPause()

        super.onPause()
    }

    override fun onDestroy() {
        // Listeners are removed and resources released before super.onDestroy. The presenter is
        // notified last.
        this.unbindListeners()

        this.releaseResources()

        super.onDestroy()

        this.presenter.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // The exit animation is set after super.onBackPressed, so it applies to the screen being
        // closed.
        this.overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written when no method is selected, so restore then reads a missing key.
        this.selectedPaymentMethod?.let {
            outState.putSerializable("payment_method", it)
        }

        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // The cast is safe on a missing key and yields null. The payment row label is redrawn
        // here.
        this.setPaymentMethod(savedInstanceState.getSerializable("payment_method") as? EOSPaymentMethod)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Stops when there is no data, when the data has no extras, or when the result code is not
        // RESULT_OK.
        val bundle = data?.extras?.let { extras -> if (resultCode == RESULT_OK) extras else null } ?: return

        when (requestCode) {
            // Request code 2 is treated as a payment selection result, and only when the key is
            // present. Request code 3 is forwarded to the presenter without reading the bundle.
            2 -> if (bundle.containsKey(PaymentMethodSelectionActivity.PAYMENT_METHOD_KEY)) {
                // A value of another type becomes null. setPaymentMethod ignores null, so the
                // earlier selection is kept.
                this.setPaymentMethod(bundle.getSerializable(PaymentMethodSelectionActivity.PAYMENT_METHOD_KEY) as? EOSPaymentMethod)
            }
            3 -> this.presenter.onLocationResult()
        }
    }

    // Private
    private fun setupViews() {
        this.setupSectionHeaders()
        this.setupDisclaimer()
        this.setupLocationItem()
        this.setupChargingStationItem()
        this.setupPaymentMethodItem()
        this.setupSubmitButton()
    }

    private fun bindListeners() {
        this.findViewCached(R.id.stationsLocationItem).setOnClickListener(this.clickListener)
        this.findViewCached(R.id.paymentMethodInput).setOnClickListener(this.clickListener)

        this.findViewCached(R.id.chargingStationInput).apply {
            this.findViewById<EditTextPlus>(R.id.chargingStationTitleValue).addTextChangedListener(this@ElectricVehicleActivity.chargingStationTextWatcher)
            this.setOnClickListener(this@ElectricVehicleActivity.clickListener)
        }
    }

    private fun unbindListeners() {
        this.findViewCached(R.id.stationsLocationItem).setOnClickListener(null)
        this.findViewCached(R.id.paymentMethodInput).setOnClickListener(null)

        this.findViewCached(R.id.chargingStationInput).apply {
            this.findViewById<EditTextPlus>(R.id.chargingStationTitleValue).removeTextChangedListener(this@ElectricVehicleActivity.chargingStationTextWatcher)
            this.setOnClickListener(null)
        }
    }

    private fun updateSubmitButton() {
        // Both conditions must hold. For example, station text "A1" with a selected method gives
        // true. Empty text, or a null method, gives false.
        val canProceed = this.findViewCached(R.id.chargingStationInput).findViewById<EditTextPlus>(R.id.chargingStationTitleValue).text?.isNotBlank() == true && this.selectedPaymentMethod != null
        // A disabled button is drawn at half opacity rather than hidden.
        val alpha = if (canProceed) 1f else 0.5f

        this.findViewCached(R.id.submitButton).alpha = alpha
        // Besides being disabled, the button also loses its click listener while the form is
        // incomplete.
        if (canProceed) this.findViewCached(R.id.submitButton).setOnClickListener(this.clickListener) else this.findViewCached(R.id.submitButton).setOnClickListener(null)
        this.findViewCached(R.id.submitButton).isEnabled = canProceed
    }

    private fun setPaymentMethod(paymentMethod: EOSPaymentMethod?) {
        // A null argument changes nothing, not even the label, so this method never clears a
        // selection.
        if (paymentMethod != null) {
            this.selectedPaymentMethod = paymentMethod
            // The shown label comes from the method's type, not from any per-method field.
            val paymentMethodName = PaymentMethodTypeLabels.getLabel(this, paymentMethod.type)
            this.findViewCached(R.id.paymentMethodInput).apply {
                this.findViewById<TextViewPlus>(R.id.listItemValueTitle).text = paymentMethodName
                this.findViewById<ImageView>(R.id.listItemImage).isSelected = true
                this.findViewById<ImageView>(R.id.listItemArrow).isSelected = true
            }
            // Selecting a method can make the form complete, so the button state is recomputed
            // here.
            this.updateSubmitButton()
        }
    }

    // From View

    override fun openUrl(url: String) {
        this.navigator.openUrl(this, url)
    }

    override fun showChargingSessionDetails(chargingSessionDetails: EOSChargingSessionDetails?) {
        // Details are passed to the navigator as they are, including null.
        this.navigator.openChargingSessionDetails(this, chargingSessionDetails)
    }

    override fun showGenericError() {
        // Dismissing this alert also leaves the screen through onBackPressed.
        this.showAlert(this.getString(R.string.common_charging_session_generic_error), DialogInterface.OnClickListener { _, _ ->
            this@ElectricVehicleActivity.onBackPressed()
        })
    }

    override fun showErrorMessage(message: String?) {
        // A message whose text equals the localized generic error string is shown as the generic
        // charging-session error. Any other message, null included, is shown as it is.
        if (message == getLocalizedString(R.string.common_generic_error))
            this.showGenericError()
        else
            this.showAlert(message, DialogInterface.OnClickListener { _, _ -> this.onBackPressed() })
    }

    override fun startChargingSession() {
        // The text is passed untrimmed. It can be null when the field has no text.
        val locationName = this.findViewCached(R.id.chargingStationInput).findViewById<EditTextPlus>(R.id.chargingStationTitleValue).text?.toString()
        this.presenter.startChargingSession(locationName, this.selectedPaymentMethod)
    }

    private fun setupSectionHeaders() {
        // Both headers contain a child with the same headerLabel id, so each lookup is scoped to
        // its own container.
        this.findViewCached(R.id.infoHeader).findViewById<TextViewPlus>(R.id.headerLabel).text = this.getString(R.string.electric_vehicle_info_section_title_text)

        this.findViewCached(R.id.setupHeader).findViewById<TextViewPlus>(R.id.headerLabel).text = this.getString(R.string.electric_vehicle_setup_section_title_text)
    }

    private fun setupDisclaimer() {
        this.findViewCached(R.id.infoDisclaimer).findViewById<TextViewPlus>(R.id.helperText).apply {
            this.text = this@ElectricVehicleActivity.getString(R.string.electric_vehicle_info_item_disclaimer_text)
            this.visibility = View.VISIBLE
        }
    }

    private fun setupLocationItem() {
        this.findViewCached(R.id.stationsLocationItem).apply {
            this.findViewById<ImageView>(R.id.listItemImage).setImageResource(R.drawable.ic_map)
            this.findViewById<TextViewPlus>(R.id.listItemTitle).text = this@ElectricVehicleActivity.getString(R.string.electric_vehicle_info_item_post_location_title_text)
            // The value text is cleared, and the subtitle, switch and right container are hidden,
            // so the row shows only the icon, title and arrow.
            this.findViewById<TextViewPlus>(R.id.listItemValueTitle).text = null

            this.findViewById<TextViewPlus>(R.id.listItemValueSubtitle).apply {
                this.text = null
                this.visibility = View.GONE
            }
            this.findViewById<ImageView>(R.id.listItemArrow).apply {
                isSelected = false
                visibility = View.VISIBLE
            }
            this.findViewById<SwitchCompat>(R.id.listItemSwitch).visibility = View.GONE
            this.findViewById<LinearLayout>(R.id.listItemRootLayout).visibility = View.VISIBLE

            this.findViewById<TextViewPlus>(R.id.listItemTitle).apply {
                // The cast assumes the title sits inside a LinearLayout. A weight of 1 lets it
                // take the free width of the row.
                val layoutParams = this.layoutParams as LinearLayout.LayoutParams
                layoutParams.weight = 1f
                // The params are assigned back so the weight change is applied to the layout.
                this.layoutParams = layoutParams
            }

            // The right container is hidden only for this row; setupPaymentMethodItem leaves it
            // unchanged.
            this.findViewById<LinearLayout>(R.id.listItemRightContainer).visibility = View.GONE
        }
    }

    private fun setupChargingStationItem() {
        this.findViewCached(R.id.chargingStationInput).apply {
            this.findViewById<ImageView>(R.id.chargingStationIcon).apply {
                this.setBackgroundResource(R.drawable.btn_new_parking_position)
                isSelected = false
            }
            this.findViewById<TextViewPlus>(R.id.chargingStationTitle).text = this@ElectricVehicleActivity.getString(R.string.electric_vehicle_charging_station_title)
            this.findViewById<EditTextPlus>(R.id.chargingStationTitleValue).apply {
                // The field starts empty. Because the watcher is not yet attached, the icon state
                // is set directly just above.
                this.setText(null)
                this.hint = this@ElectricVehicleActivity.getString(R.string.electric_vehicle_charging_station_hint)
            }
        }
    }

    private fun setupPaymentMethodItem() {
        this.findViewCached(R.id.paymentMethodInput).apply {
            this.findViewById<ImageView>(R.id.listItemImage).apply {
                // The row starts unselected. setPaymentMethod later selects this image and the
                // arrow once a method exists.
                this.setBackgroundResource(R.drawable.btn_new_parking_payment_method)
                isSelected = false
            }
            this.findViewById<TextViewPlus>(R.id.listItemTitle).apply {
                this.text = this@ElectricVehicleActivity.getString(R.string.common_payment_method_cell_title)
            }
            this.findViewById<TextViewPlus>(R.id.listItemValueTitle).apply {
                // An empty value means no method is shown until setPaymentMethod fills it.
                this.text = null
            }
            this.findViewById<TextViewPlus>(R.id.listItemValueSubtitle).apply {
                this.text = null
                this.visibility = View.GONE
            }
            this.findViewById<ImageView>(R.id.listItemArrow).apply {
                isSelected = false
                visibility = View.VISIBLE
            }
            this.findViewById<SwitchCompat>(R.id.listItemSwitch).visibility = View.GONE
            this.findViewById<LinearLayout>(R.id.listItemRootLayout).visibility = View.VISIBLE
        }
    }

    private fun setupSubmitButton() {
        this.findViewCached(R.id.submitButton).apply {
            this.findViewById<TextViewPlus>(R.id.submitButtonLabel).apply {
                this.text = this@ElectricVehicleActivity.getString(R.string.electric_vehicle_btn_start_label_title)
            }
        }

        // On first creation the text is empty and no method is set, so the button starts disabled
        // and at 0.5 alpha.
        this.updateSubmitButton()
    }

    // Looks up a view by id, remembering the result for later lookups
    fun findViewCached(id: Int): View {
        // The map is created lazily and stored, so every call shares one cache.
        val cache = this.viewCache ?: HashMap<Int, View>().also { this.viewCache = it }
        // A miss falls back to findViewById and stores the result. Later calls with the same id
        // skip the view-tree search.
        return cache[id] ?: this.findViewById<View>(id).also { cache[id] = it }
    }

    companion object
}
