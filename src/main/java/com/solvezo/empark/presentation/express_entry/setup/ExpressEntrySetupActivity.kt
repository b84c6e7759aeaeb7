/*
 * Hosts the express entry setup form: it reads either a saved form or a vehicle extra on creation
 * and hands it to the presenter, then waits for showForm to receive the form object and the
 * initial row configs. After that, the presenter's callbacks write each choice into the shared
 * form field, refresh the matching row and re-evaluate whether the call-to-action button is
 * enabled. Submission runs from the button with false, or after biometric success with true. The
 * payment method comes back from another screen through paymentMethodLauncher. The end date is
 * picked in two steps, a date picker and then a time picker.
 */
package com.solvezo.empark.presentation.express_entry.setup

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardToggleComponent
import java.time.LocalDateTime
import javax.inject.Inject
import unnamed.ActivityResultHelper
import unnamed.BaseActivity
import unnamed.BiometricsController
import unnamed.BottomSheetAction
import io.reactivex.disposables.CompositeDisposable
import unnamed.DatePickerDialogFragment
import unnamed.DateRangeLike
import unnamed.ExpressEntrySetupBinding
import unnamed.ExpressEntrySetupInitialConfiguration
import unnamed.ExpressEntrySetupFormVSO
import unnamed.InfoPanelFactory
import unnamed.PaymentMethod as LocalPaymentMethod
import unnamed.ExpressEntrySetupForm
import unnamed.ExpressEntrySetupView
import unnamed.PaymentMethodsRoute
import unnamed.ExpressEntrySetupPresenter
import unnamed.Processor
import unnamed.ScreenArgumentKey
import unnamed.SetupCallbacks
import unnamed.SingleDateSelectionState
import unnamed.TimePickerDialog
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.VehicleVSO
import unnamed.bindClick
import unnamed.disposeSafely
import unnamed.showIfAbsent
import unnamed.toSetupFormVSO
import unnamed.toLocalPaymentMethod
import unnamed.toPaymentMethodTypes
import unnamed.toVehicle
import unnamed.toPaymentForm

class ExpressEntrySetupActivity : BaseActivity(), SetupCallbacks, ExpressEntrySetupView {

    private lateinit var binding: ExpressEntrySetupBinding

    @Inject
    lateinit var presenter: ExpressEntrySetupPresenter

    @Inject
    lateinit var biometricsHandler: BiometricsController

    /**
     * Holds the call-to-action click subscription; it is created in onCreate and disposed and
     * cleared in onDestroy.
     */
    private var pressTracker: CompositeDisposable? = null
    /**
     * Stays null until showForm runs, so every safe call on it does nothing before that point.
     */
    private var form: ExpressEntrySetupForm? = null

    /**
     * Starts with only the title set; the base class can replace it through setToolbarConfig.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(title = { stringProvider().getString(R.string.vc_title_express_entry) })

    /**
     * Handles the intent returned by the payment methods screen; a null intent, or an extra that
     * is missing or has another type, is ignored and the selection is left as it was.
     */
    private val paymentMethodLauncher: Processor<Intent> =
        ActivityResultHelper.register(this) { intent ->
            intent?.let {
                // From API 33 the typed overload is used; older versions use the deprecated call
                // followed by a safe cast, so both paths yield null rather than throwing on a
                // wrong type.
                val paymentMethod =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializableExtra(
                            ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key,
                            PaymentMethod::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        it.getSerializableExtra(ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key) as? PaymentMethod
                    }
                // The API model is converted to the local payment method type before the presenter
                // receives it.
                paymentMethod?.let { method ->
                    presenter.selectPaymentMethod(method.toLocalPaymentMethod())
                }
            }
        }

    override fun createContentView(): View {
        binding = ExpressEntrySetupBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun applyInsets() = Unit

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    fun onStartup() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        // Injection must run before attachView, because presenter and biometricsHandler are
        // lateinit and would throw if read earlier.
        TelparkApplication.appComponent().inject(this)
        presenter.attachView(this)
        // bindListeners binds the button only when this is non-null, so it has to exist before
        // showForm runs.
        pressTracker = CompositeDisposable()

        biometricsHandler.authenticate(activity = this, biometricsCallback = this)

        // A bundle with no stored form, for example one saved before showForm ran and therefore
        // holding null, falls through to the vehicle path below.
        savedInstanceState
            ?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable(
                        SETUP_FORM_KEY,
                        ExpressEntrySetupFormVSO::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    it.getSerializable(SETUP_FORM_KEY) as? ExpressEntrySetupFormVSO
                }
            }
            ?.let { savedForm ->
                // Restoring a saved form skips loading the vehicle from the intent
                presenter.showPaymentForm(savedForm.toPaymentForm())
                return
            }

        val vehicle =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(ScreenArgumentKey.VEHICLE.key, VehicleVSO::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(ScreenArgumentKey.VEHICLE.key) as? VehicleVSO
            }

        // A missing vehicle extra passes null to the presenter rather than stopping here.
        presenter.showVehicle(vehicle?.toVehicle())
    }

    override fun onDestroy() {
        presenter.onDestroy()
        // Runs after the presenter is told, so no click subscription outlives the screen.
        disposeSafely(pressTracker)
        pressTracker = null
        super.onDestroy()
    }

    override fun onPause() {
        biometricsHandler.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores null when the form has not been shown yet; onCreate then treats the restore as a
        // fresh start.
        outState.putSerializable(
            SETUP_FORM_KEY,
            form?.toSetupFormVSO()
        )
        super.onSaveInstanceState(outState)
    }

    override fun onBiometricsRequested() {
        // Without available biometrics the form is submitted right away
        if (biometricsHandler.isAvailable() && isFinishing.not()) {
            biometricsHandler.cancelAuthentication()
        } else {
            onAuthenticationSucceeded()
        }
    }

    override fun onAuthenticationSucceeded() {
        // The true flag marks a submission that passed biometrics; the button path in
        // bindListeners passes false.
        presenter.submitForm(form, true)
    }

    override fun onAuthenticationLockout() {
        showError(getString(R.string.biometrics_auth_too_many_attempts_message))
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun onPaymentMethodSelected(
        paymentMethod: LocalPaymentMethod,
        config: ListItemStandardActionableComponent.SetupConfig
    ) {
        // The form is updated before the button state is computed, so updateCtaState sees the new
        // payment method.
        form?.paymentMethod = paymentMethod
        binding.paymentMethodItem.setup(config)
        updateCtaState()
    }

    override fun onEndDateToggled(
        isChecked: Boolean,
        config: ListItemStandardToggleComponent.SetupConfig
    ) {
        // The toggle listener in bindListeners calls the presenter rather than writing the form;
        // isEndDateToggleOn changes only here.
        form?.isEndDateToggleOn = isChecked
        binding.endDateToggleItem.setup(config)
        updateCtaState()
    }

    /**
     * A null config hides the activation limit row, using the same rule as bindInitialConfigs.
     */
    override fun onEndDateSelected(endDate: LocalDateTime?, config: ListItemStandardActionableComponent.SetupConfig?) {
        form?.endDatePickerInfo?.setEndDate(endDate)
        config?.let {
            binding.activationLimitItem.isVisible = true
            binding.activationLimitItem.setup(it)
        } ?: run { binding.activationLimitItem.isVisible = false }
        updateCtaState()
    }

    private fun updateCtaState() {
        // With no form yet, the button stays disabled; otherwise the form's isComplete decides.
        binding.ctaButton.isEnabled = form?.isComplete ?: false
    }

    private fun showPaymentMethodSheet() {
        // Passes the current selection and the allowed types; if the form or its types are null,
        // an empty list is sent.
        navigator().navigateForResult(
            context = this,
            route =
                PaymentMethodsRoute.FilteredPaymentMethodsListRoute(
                    selectedPaymentMethodId = form?.paymentMethod?.id,
                    allowedPaymentMethodTypes = ArrayList(form?.availablePaymentMethodTypes?.toPaymentMethodTypes().orEmpty()),
                ),
            activityResultLauncher = paymentMethodLauncher
        )
    }

    /**
     * Each call attaches the listeners again; the button click goes through pressTracker rather
     * than a plain listener.
     */
    private fun bindListeners() {
        with(binding) {
            paymentMethodItem.setLinkAction {
                showPaymentMethodSheet()
            }
            endDateToggleItem.setOnToggleListener { isChecked ->
                presenter.setRememberChecked(isChecked = isChecked)
            }
            activationLimitItem.setLinkAction {
                showActivationLimitPicker()
            }
            pressTracker?.let { disposables ->
                disposables.bindClick(ctaButton) {
                    presenter.submitForm(form, false)
                }
            }
        }
    }

    /**
     * The activation limit row is shown only when the presenter supplies an end date selection
     * config.
     */
    private fun bindInitialConfigs(initialConfigs: ExpressEntrySetupInitialConfiguration) {
        binding.vehicleItem.setup(initialConfigs.vehicleConfig)
        binding.paymentMethodItem.setup(initialConfigs.paymentMethodConfig)
        binding.endDateToggleItem.setup(initialConfigs.endDateToggleConfig)
        initialConfigs.endDateSelectionConfig?.let {
            binding.activationLimitItem.isVisible = true
            binding.activationLimitItem.setup(it)
        } ?: run { binding.activationLimitItem.isVisible = false }
    }

    /**
     * Keeps the form first, so the configs, listeners and button state set up below all work
     * against it.
     */
    override fun showForm(form: ExpressEntrySetupForm, initialConfigs: ExpressEntrySetupInitialConfiguration) {
        this.form = form

        bindInitialConfigs(initialConfigs = initialConfigs)
        bindListeners()
        updateCtaState()
    }

    override fun showError(message: String?) {
        // A null message becomes an empty description, and dismissing the sheet does nothing
        // extra.
        val sheet = InfoPanelFactory.warning(
            title = stringProvider().getString(R.string.express_entry_activation_error_title_label),
            description = message.orEmpty(),
            firstButtonConfig = BottomSheetAction.DialogButton(
                text = stringProvider().getString(R.string.common_understood_button),
                clickListener = { bottomSheet -> bottomSheet.dismiss() }
            ),
            dismissAction = {}
        )
        // Each sheet kind has its own tag, so an error sheet and a success sheet are checked for
        // separately.
        sheet.showIfAbsent(supportFragmentManager, ERROR_TAG)
    }

    override fun showSuccess(plateId: String) {
        // The exitAfterSuccess lambda is one of the panel's callbacks and leads to the exit
        // transition in onActivityExit.
        val sheet = InfoPanelFactory.show(
            this,
            stringProvider().getString(R.string.offstreet_express_entry_info_panel_activation_success_message),
            stringProvider().getString(R.string.vehicle_express_entry_disclaimer_title_label),
            plateId,
            { exitAfterSuccess() },
            stringProvider().getString(R.string.common_understood_button),
            { bottomSheet -> bottomSheet.dismiss() }
        )
        sheet.showIfAbsent(supportFragmentManager, SUCCESS_TAG)
    }

    private fun exitAfterSuccess() {
        onActivityExit()
    }

    /**
     * Returns without showing anything when there is no form or no end date info.
     */
    private fun showActivationLimitPicker() {
        val endDatePickerInfo = form?.endDatePickerInfo ?: return
        // The date picker is seeded with the current end date and limited to the min and max end
        // dates; saving passes the selection to showTimePicker.
        val datePicker = DatePickerDialogFragment.create(
            setupConfig = DatePickerDialogFragment.SetupConfig.SingleConfig(
                title = stringProvider().getString(R.string.express_entry_activation_limit_label),
                initialSelection = SingleDateSelectionState(
                    date = endDatePickerInfo.getEndDate()
                ),
                todayDate = endDatePickerInfo.getDatePickerTodayDate(),
                minDate = endDatePickerInfo.getMinEndDate(),
                maxDate = endDatePickerInfo.getMaxEndDate()
            ),
            onSave = ::showTimePicker
        )
        datePicker.showIfAbsent(supportFragmentManager, DATE_PICKER_TAG)
    }

    /**
     * Runs as the second step after the date picker; a selection that is not a single date is
     * dropped.
     */
    private fun showTimePicker(dateSelection: DateRangeLike) {
        val endDatePickerInfo = form?.endDatePickerInfo ?: return
        val baseDate = (dateSelection as? SingleDateSelectionState)?.date ?: return
        // The time bounds depend on the chosen day, so a day at the edge of the allowed range can
        // narrow the selectable times.
        val timePicker = TimePickerDialog.create(
            setupConfig = TimePickerDialog.SetupConfig(
                title = stringProvider().getString(R.string.common_time_cell_title),
                initialTime = endDatePickerInfo.getEndTime(baseDate),
                minTime = endDatePickerInfo.getMinEndTime(baseDate),
                maxTime = endDatePickerInfo.getMaxEndTime(baseDate)
            ),
            onSave = { time -> presenter.setEndDate(baseDate.atTime(time)) }
        )
        timePicker.showIfAbsent(supportFragmentManager, TIME_PICKER_TAG)
    }

    companion object {
        private const val ERROR_TAG = "EXPRESS_ENTRY_SETUP_ERROR_BOTTOM_SHEET"
        private const val SUCCESS_TAG = "EXPRESS_ENTRY_SETUP_SUCCESS_BOTTOM_SHEET"
        private const val DATE_PICKER_TAG = "EXPRESS_ENTRY_SETUP_DATE_PICKER"
        private const val TIME_PICKER_TAG = "EXPRESS_ENTRY_SETUP_TIME_PICKER"
        /**
         * Bundle key under which onSaveInstanceState stores the form and onCreate reads it back.
         */
        private const val SETUP_FORM_KEY = "EXPRESS_ENTRY_SETUP_FORM"
    }
}
