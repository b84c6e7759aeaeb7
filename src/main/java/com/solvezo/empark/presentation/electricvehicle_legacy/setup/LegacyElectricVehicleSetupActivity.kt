/*
 * Lets the user start a charging session by entering a charging station code and choosing a
 * payment method. onCreate injects the presenter and navigator and attaches this activity as the
 * presenter's view. It then resets every cell to an empty state before attaching the listeners.
 * The chosen method lives in selectedPaymentMethod: it arrives through paymentMethodLauncher,
 * survives recreation through the instance state, and is used for its token when startCharging
 * runs. checkPaymentMethods runs after every code edit and every selection and enables the start
 * button only when both inputs are present. The presenter-facing methods open web pages, navigate
 * to the result, or show errors that close the screen.
 */
package com.solvezo.empark.presentation.electricvehicle_legacy.setup

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodResponse
import javax.inject.Inject
import unnamed.ActionBarConfig
import unnamed.ActivityLegacyElectricVehicleSetupBinding
import unnamed.BaseActivity
import unnamed.ChargingSessionDetails
import unnamed.ElectricVehicleSetupMvpPresenter
import unnamed.ElectricVehicleSetupMvpView
import unnamed.ScreenArgumentKey
import unnamed.NewParkingNavigator
import unnamed.TransitionType
import unnamed.formatPaymentMethodType
import unnamed.registerForResult

class LegacyElectricVehicleSetupActivity : BaseActivity(), ElectricVehicleSetupMvpView {

    companion object {
        /**
         * Bundle key under which the selected payment method survives activity recreation.
         */
        private const val KEY_PAYMENT_METHOD = "payment_method"
    }

    @Inject
    lateinit var presenter: ElectricVehicleSetupMvpPresenter

    @Inject
    lateinit var navigator: NewParkingNavigator

    private lateinit var binding: ActivityLegacyElectricVehicleSetupBinding

    /**
     * Null until a method is chosen. While it is null, checkPaymentMethods keeps the start button
     * disabled and startCharging does nothing.
     */
    private var selectedPaymentMethod: EOSPaymentMethodResponse? = null

    private var toolbarConfig: ActionBarConfig? = ActionBarConfig().copy(
        title = {
            appContext.getString(R.string.vc_title_electric_vehicle)
        }
    )

    override fun setToolbarConfig(value: ActionBarConfig?) {
        toolbarConfig = value
    }

    override fun getToolbarConfig(): ActionBarConfig? {
        return toolbarConfig
    }

    private val paymentMethodLauncher = registerForResult(this) { intent ->
        val paymentMethod = intent?.extras?.let {
            val pm = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(
                    ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key,
                    EOSPaymentMethodResponse::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key) as? EOSPaymentMethodResponse
            }

            pm
        }

        if (paymentMethod != null) {
            onPaymentMethodSelected(paymentMethod)
        }
    }

    /**
     * Any result from the web page, whatever its content, only tells the presenter that the web
     * flow has ended.
     */
    private val webLauncher = registerForResult(this) {
        presenter.onWebFlowFinished()
    }

    /**
     * Called from onDestroy so the cells and the code field stop calling into this activity's
     * listeners once it is being torn down.
     */
    private fun unbindListeners() {
        binding.postLocationCell.root.setOnClickListener(null)
        binding.paymentMethodCell.root.setOnClickListener(null)
        binding.termsAndConditionsCell.setOnClickListener(null)
        binding.chargingStationCode.removeTextChangedListener(textWatcher)
    }

    private fun bindListeners() {
        binding.postLocationCell.root.setOnClickListener(clickListener)
        binding.paymentMethodCell.root.setOnClickListener(clickListener)
        binding.termsAndConditionsCell.setOnClickListener(clickListener)
        binding.chargingStationCode.addTextChangedListener(textWatcher)
    }

    private fun bindAllSections() {
        // Each section is reset to its empty state. The start button is bound last, so its check
        // sees the already-cleared code field.
        bindDisclaimerCell()
        bindPostLocationCell()
        bindChargingStationCell()
        bindPaymentMethodCell()
        bindStartButton()
    }

    private fun bindDisclaimerCell() {
        with(binding.disclaimerCell) {
            content.apply {
                text = getString(R.string.electric_vehicle_info_item_disclaimer_text)
                isVisible = true
            }
        }
    }

    private fun bindPostLocationCell() {
        with(binding.postLocationCell) {
            icon.setImageResource(R.drawable.ic_map)

            title.text = getString(R.string.electric_vehicle_info_item_post_location_title_text)
            value1.text = null
            value2.text = null
            value2.isVisible = false

            checkmark.isSelected = false
            checkmark.isVisible = true

            switcher.isVisible = false
            alternative.isVisible = true

            // A weight of 1 lets the title take the row's remaining width.
            val lp = title.layoutParams as LinearLayout.LayoutParams
            lp.weight = 1f
            title.layoutParams = lp

            note.isVisible = false
        }
    }

    private fun bindChargingStationCell() {
        with(binding) {
            chargingStationContainer.setBackgroundResource(R.drawable.btn_new_parking_position)
            chargingStationContainer.isSelected = false
            chargingStationTitle.text = getString(R.string.electric_vehicle_charging_station_title)
            chargingStationCode.text = null
            chargingStationCode.hint = getString(R.string.electric_vehicle_charging_station_hint)
        }
    }

    private fun bindPaymentMethodCell() {
        with(binding.paymentMethodCell) {
            icon.setBackgroundResource(R.drawable.btn_new_parking_payment_method)
            icon.isSelected = false
            title.text = getString(R.string.common_payment_method_cell_title)
            value1.text = null
            value2.text = null
            value2.isVisible = false
            checkmark.isSelected = false
            checkmark.isVisible = true
            switcher.isVisible = false
            alternative.isVisible = true
        }
    }

    private fun bindStartButton() {
        binding.startButton.label.text = getString(R.string.electric_vehicle_btn_start_label_title)
        // On a fresh screen the code is empty and no method is selected, so this leaves the button
        // dimmed and disabled.
        checkPaymentMethods()
    }

    override fun showError(error: String?) {
        when {
            // A specific message is shown as is. A null message, or the common generic text, is
            // replaced by the charging-specific generic text. Either dialog leaves the screen
            // through doOnBackPressed.
            error != null && error != appContext.getString(R.string.common_generic_error) -> {
                showErrorDialog(error) { _, _ ->
                    doOnBackPressed()
                }
            }
            else -> {
                showGenericError()
            }
        }
    }

    override fun showGenericError() {
        showErrorDialog(getString(R.string.common_charging_session_generic_error)) { _, _ ->
            doOnBackPressed()
        }
    }

    override fun openUrl(url: String) {
        navigator.openWebPage(this, url, webLauncher)
    }

    override fun navigateToResult(model: ChargingSessionDetails) {
        navigator.openChargingDetails(this, model)
    }

    override fun startCharging() {
        // The code is read at the moment of the call. Nothing is sent unless a payment method is
        // selected, and the presenter receives the code as text together with the method's token.
        val id = binding.chargingStationCode.text
        selectedPaymentMethod?.let {
            if (id != null) {
                presenter.startChargingSession(id.toString(), it.token)
            }
        }
    }

    override fun createContentView(): View {
        binding = ActivityLegacyElectricVehicleSetupBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getTransitionManager().applyTransition(this, TransitionType.ACTIVITY_ENTER)

        TelparkApplication.appComponent.inject(this)

        presenter.attachView(this)

        // Sections are bound before listeners are attached, so clearing the code field does not
        // trigger the text watcher.
        bindAllSections()
        bindListeners()
    }

    override fun onPause() {
        // The presenter is paused before the base onPause, and resumed only after the base
        // onResume.
        presenter.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    override fun onDestroy() {
        // Listeners are removed and resources released before the base teardown. The presenter is
        // notified last.
        unbindListeners()
        releaseResources()
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written when no method is selected, so restoring finds null and keeps the
        // empty cell.
        selectedPaymentMethod?.let {
            outState.putSerializable(KEY_PAYMENT_METHOD, it)
        }

        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        val restored = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState.getSerializable(
                KEY_PAYMENT_METHOD,
                EOSPaymentMethodResponse::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            savedInstanceState.getSerializable(KEY_PAYMENT_METHOD) as? EOSPaymentMethodResponse
        }
        // This runs after onCreate has reset the cells. Calling showPaymentMethod therefore
        // repaints the payment cell and re-evaluates the start button for the restored method.
        restored?.let { showPaymentMethod(it) }
    }

    // Ignores a result that repeats the current selection
    private fun onPaymentMethodSelected(paymentMethod: EOSPaymentMethodResponse?) {
        // Example: choosing the currently selected card again returns here without repainting the
        // cell.
        if (paymentMethod == selectedPaymentMethod) {
            return
        }
        if (paymentMethod == null) {
            return
        }
        showPaymentMethod(paymentMethod)
    }

    private fun showPaymentMethod(paymentMethod: EOSPaymentMethodResponse) {
        // The field is stored first, so checkPaymentMethods already sees the new selection.
        selectedPaymentMethod = paymentMethod
        val formattedText = formatPaymentMethodType(this, paymentMethod.implType)
        binding.paymentMethodCell.value1.text = formattedText
        binding.paymentMethodCell.icon.isSelected = true
        binding.paymentMethodCell.checkmark.isSelected = true
        checkPaymentMethods()
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            // Blank text, for example only spaces, counts as no code and unselects the container.
            binding.chargingStationContainer.isSelected = !text.isNullOrBlank()
            checkPaymentMethods()
        }
    }

    private val clickListener = View.OnClickListener { view ->
        onViewClicked(view)
        // One listener is shared by all cells and dispatched by view id. The start button gets
        // this listener only through checkPaymentMethods.
        when (view.id) {
            binding.postLocationCell.root.id -> navigator.openPostLocation(this)

            binding.paymentMethodCell.root.id ->
                navigator.openPaymentMethods(this, selectedPaymentMethod, paymentMethodLauncher)

            binding.startButton.root.id -> presenter.onStartButtonClicked()
        }
    }

    /**
     * Example: with code "A12" and a selected method, the button gets alpha 1, the click listener
     * and enabled. With code "  " or no method, it gets alpha 0.5, no listener and disabled.
     */
    private fun checkPaymentMethods() {
        binding.startButton.root.apply {
            val id: Editable? = binding.chargingStationCode.text
            val isChargingStationValid = !id.isNullOrBlank()
            val isPaymentMethodSelected = selectedPaymentMethod != null
            alpha = when {
                isChargingStationValid && isPaymentMethodSelected -> {
                    1f
                }
                else -> {
                    0.5f
                }
            }
            setOnClickListener(
                when {
                    isChargingStationValid && isPaymentMethodSelected -> {
                        clickListener
                    }
                    else -> {
                        null
                    }
                }
            )
            isEnabled = isChargingStationValid && isPaymentMethodSelected
        }
    }
}
