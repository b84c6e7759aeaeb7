/*
 * Runs the screen where the user types a charging station id and picks a payment method before
 * starting an electric-vehicle charging session. In onCreate the activity is injected, attached to
 * the presenter, has its rows reset and then gets its listeners. Typing in the station field and
 * choosing a method through the payment picker both recompute whether the start button is enabled.
 * A start click is reported to the presenter, and onStartClicked passes the station id and payment
 * token to presenter.startCharging. The chosen method is kept across recreation in the saved
 * instance state under "payment_method".
 */
package com.solvezo.empark.presentation.electricvehicle.setup

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethod
import javax.inject.Inject
import unnamed.TransitionType
import unnamed.BaseActivity
import unnamed.ChargingSessionModel
import unnamed.ElectricVehicleSetupBinding
import unnamed.ElectricVehicleSetupNavigator
import unnamed.ElectricVehicleSetupPresenter
import unnamed.ElectricVehicleSetupView
import unnamed.ScreenArgumentKey
import unnamed.PaymentMethodTitles
import unnamed.TopBarState
import unnamed.registerForResult

class ElectricVehicleSetupActivity : BaseActivity(), ElectricVehicleSetupView {

    @Inject
    lateinit var presenter: ElectricVehicleSetupPresenter

    @Inject
    lateinit var navigator: ElectricVehicleSetupNavigator

    private lateinit var binding: ElectricVehicleSetupBinding

    /**
     * Null until a method is picked or restored. It is only assigned in showPaymentMethod and
     * onRestoreInstanceState, and it gates both the start button and onStartClicked.
     */
    private var paymentMethod: EOSPaymentMethod? = null

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            // Marks the station row as selected while the input holds non-blank text.
            binding.stationIdContainer.isSelected = !sequence.isNullOrBlank()
            updateStartButtonState()
        }

        override fun afterTextChanged(editable: Editable?) {

        }
    }

    /**
     * Shared by the two rows and the start button, and dispatches on view id. Views whose id
     * matches no branch, such as stationIdLayout, are only tracked.
     */
    private val clickListener = View.OnClickListener { view ->
        trackClick(view)
        when (view.id) {
            binding.postLocationItem.root.id ->
                navigator.openLocationPicker(this)
            binding.paymentMethodItem.root.id ->
                navigator.openPaymentMethods(this, paymentMethod, paymentMethodLauncher)
            binding.startButton.root.id ->
                presenter.onSubmitClicked()
        }
    }

    /**
     * Makes no change if the result intent is null, has no extra under the selected-method key, or
     * holds something that is not an EOSPaymentMethod.
     */
    private val paymentMethodLauncher = registerForResult(this) { intent ->
        val selected = intent
            ?.extras
            ?.getSerializable(ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key)
        val paymentMethod = selected as? EOSPaymentMethod?
            ?: return@registerForResult

        selectPaymentMethod(paymentMethod)
    }

    /**
     * Any result coming back from the web page, whatever its data, is forwarded to the presenter.
     */
    private val webLauncher = registerForResult(this) {
        presenter.onWebResult()
    }

    override var toolbarConfig: TopBarState? = TopBarState().copy(
        titleSupplier = {
            stringProvider.getString(R.string.vc_title_electric_vehicle)
        }
    )


    /**
     * The start button is set up last, so its first state check sees the station input already
     * cleared and no method, which leaves it disabled.
     */
    private fun setupViews() {
        setupDisclaimer()
        setupPostLocationItem()
        setupChargingStationInput()
        setupPaymentMethodItem()
        setupStartButton()
    }

    private fun setupChargingStationInput() = with(binding) {
        stationIdContainer.setBackgroundResource(R.drawable.btn_new_parking_position)
        stationIdContainer.isSelected = false

        stationIdTitle.text = getString(R.string.electric_vehicle_charging_station_title)
        stationIdInput.text = null
        stationIdInput.hint = getString(R.string.electric_vehicle_charging_station_hint)
    }

    private fun setupPaymentMethodItem() = with(binding.paymentMethodItem) {
        icon.setBackgroundResource(R.drawable.btn_new_parking_payment_method)
        icon.isSelected = false

        title.text = getString(R.string.common_payment_method_cell_title)
        value.text = null

        subtitle.text = null
        subtitle.visibility = View.GONE

        indicator.isSelected = false
        indicator.visibility = View.VISIBLE
        secondaryIndicator.visibility = View.GONE
        detailsContainer.visibility = View.VISIBLE
    }


    private fun setupPostLocationItem() = with(binding.postLocationItem) {
        icon.setImageResource(R.drawable.ic_map)

        title.text = getString(R.string.electric_vehicle_info_item_post_location_title_text)

        value.text = null

        subtitle.text = null
        subtitle.visibility = View.GONE

        indicator.isSelected = false
        indicator.visibility = View.VISIBLE
        secondaryIndicator.visibility = View.GONE
        detailsContainer.visibility = View.VISIBLE

        (title.layoutParams as LinearLayout.LayoutParams).weight = 1f
        // Reassigning the same params makes the view request a new layout, so the changed weight
        // takes effect.
        title.layoutParams = title.layoutParams

        trailingView.visibility = View.GONE
    }

    private fun setupDisclaimer() = with(binding.disclaimer) {
        message.text = getString(R.string.electric_vehicle_info_item_disclaimer_text)
        message.visibility = View.VISIBLE
    }


    private fun setupStartButton() {
        binding.startButton.label.text = getString(R.string.electric_vehicle_btn_start_label_title)
        updateStartButtonState()
    }

    // ---------------------------------------------------------------------------------------------
    // region ElectricVehicleSetupView

    override fun createContentView(): View {
        // The binding stored here is used by every setup, listener and state method, so it must
        // exist before onCreate calls them.
        binding = ElectricVehicleSetupBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsTracker.track(this, TransitionType.ACTIVITY_ENTER)

        // Injection has to come before attachView because presenter and navigator are lateinit.
        TelparkApplication.appComponent().inject(this)

        presenter.attachView(this)

        // Views are reset before listeners are attached, so clearing the input text does not
        // trigger the text watcher.
        setupViews()
        attachListeners()
    }

    override fun onDestroy() {
        // Listeners are removed while the binding is still available, before unbind runs.
        clearListeners()

        unbind()

        super.onDestroy()

        presenter.onDestroy()
    }

    override fun onPause() {
        presenter.onPause()

        super.onPause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Reads back the key written in onSaveInstanceState and goes through showPaymentMethod, so
        // the row and start button are refreshed too.
        paymentMethod = savedInstanceState.getSerializable("payment_method") as? EOSPaymentMethod?
        paymentMethod?.let { showPaymentMethod(it) }
    }

    override fun onResume() {
        super.onResume()

        presenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written when no method is chosen, and restoring then leaves paymentMethod
        // null.
        paymentMethod?.let {
            outState.putSerializable("payment_method", it)
        }

        super.onSaveInstanceState(outState)
    }

    override fun showGenericError() {
        showDialog(
            getString(R.string.common_charging_session_generic_error),
            DialogInterface.OnClickListener { _, _ ->
                onBackPressed()
            }
        )
    }

    override fun showError(error: String?) {
        // A null message, or one equal to the generic error text, gets the generic dialog. Any
        // other text is shown as is. Either dialog calls onBackPressed when dismissed.
        if (error == null || error == stringProvider.getString(R.string.common_generic_error)) {
            showGenericError()
        } else {
            showDialog(error, DialogInterface.OnClickListener { _, _ ->
                onBackPressed()
            })
        }
    }

    override fun onStartClicked() {
        val stationId = binding.stationIdInput.text
        val paymentMethod = paymentMethod
        // Returns silently if either value is missing. The station text is passed without
        // trimming, so "  12 " goes through exactly as typed.
        stationId ?: return
        paymentMethod ?: return

        presenter.startCharging(stationId.toString(), paymentMethod.token)
    }

    override fun showChargingSession(session: ChargingSessionModel) {
        navigator.openChargingSession(this, session)
    }

    override fun openWebPage(url: String) {
        navigator.openWeb(this, url, webLauncher)
    }

    // endregion
    // ---------------------------------------------------------------------------------------------

    // region Show/Hide

    private fun showPaymentMethod(paymentMethod: EOSPaymentMethod) {
        // The field is assigned first so the updateStartButtonState call below sees the new
        // method.
        this.paymentMethod = paymentMethod
        val title = PaymentMethodTitles.format(this, paymentMethod.implType)
        binding.paymentMethodItem.value.text = title

        binding.paymentMethodItem.icon.isSelected = true
        binding.paymentMethodItem.indicator.isSelected = true

        updateStartButtonState()
    }

    private fun selectPaymentMethod(method: EOSPaymentMethod?) {
        // Re-selecting the current method is ignored. A null result also stops here when nothing
        // was chosen yet, and otherwise stops at the next check.
        if (method == paymentMethod) {
            return
        }
        method ?: return

        showPaymentMethod(method)
    }

    // endregion Show/Hide

    // region Setup

    private fun attachListeners() {
        binding.postLocationItem.root.setOnClickListener(clickListener)
        binding.paymentMethodItem.root.setOnClickListener(clickListener)
        // stationIdLayout's id matches no branch of clickListener, so clicks on it are only
        // tracked.
        binding.stationIdLayout.setOnClickListener(clickListener)

        binding.stationIdInput.addTextChangedListener(textWatcher)
    }


    private fun clearListeners() {
        binding.postLocationItem.root.setOnClickListener(null)
        binding.paymentMethodItem.root.setOnClickListener(null)
        binding.stationIdLayout.setOnClickListener(null)

        binding.stationIdInput.removeTextChangedListener(textWatcher)
    }

    private fun updateStartButtonState() {
        val stationId = binding.stationIdInput.text
        val button = binding.startButton.root

        // A blank entry such as "   " counts as empty, so the button stays disabled even with a
        // method chosen. Disabling also removes the click listener, and enabling puts
        // clickListener back.
        if (stationId.isNullOrBlank() || paymentMethod == null) {
            button.alpha = 0.5f
            button.setOnClickListener(null)
            button.isEnabled = false
        } else {
            button.alpha = 1.0f
            button.setOnClickListener(clickListener)
            button.isEnabled = true
        }
    }

    // endregion

    companion object
}
