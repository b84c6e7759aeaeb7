/*
 * Shows and edits one express entry loaded by the id in the launching intent, driven by an
 * injected presenter that calls back through the ExpressEntryDetailView methods. onCreate must
 * inject, attach the view and create the disposables before loadDetail runs, and the presenter
 * then either renders the detail or shows a retry state. Each render stores the received info and
 * rebinds every listener. Those listeners open a payment method picker, an end-date toggle, a
 * date-then-time picker or a disable confirmation, and each one reports back to the presenter with
 * the stored info.
 */
package com.solvezo.empark.presentation.express_entry.detail

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.data.api.common.models.PaymentMethod
import javax.inject.Inject
import unnamed.ActivityResultHelper
import unnamed.ActivityRoutes
import unnamed.AppBarControl
import unnamed.AppBarType
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.ExpressEntryDetailPresenter
import unnamed.ExpressEntryDetailView
import unnamed.DatePickerDialogFragment
import unnamed.DateRangeLike
import unnamed.BottomSheetAction
import unnamed.ExpressEntryDetailBinding
import unnamed.ExpressEntryDetailConfiguration
import unnamed.ExpressEntryDetailEndDateConfiguration
import unnamed.ExpressEntryDetailInfo
import unnamed.FaqOpenedEvent
import unnamed.InfoPanelFactory
import unnamed.NavigationHelper
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.PaymentMethodsRoute
import unnamed.RxUtils
import unnamed.ScreenArgumentKey
import unnamed.SingleDateSelectionState
import io.reactivex.disposables.CompositeDisposable
import unnamed.bindClick
import unnamed.TimePickerDialog
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyPaddingInsets
import unnamed.showIfAbsent
import unnamed.toLocalPaymentMethod
import unnamed.toPaymentMethodTypes

class ExpressEntryDetailActivity : BaseActivity(), ExpressEntryDetailView {

    companion object

    /**
     * Assigned only in createContentView; being lateinit, any read before that throws.
     */
    private lateinit var binding: ExpressEntryDetailBinding
    /**
     * Filled by the application component in onCreate, so it must not be touched before injection.
     */
    @Inject
    lateinit var presenter: ExpressEntryDetailPresenter
    /**
     * Null before onCreate and after onDestroy; bindListeners skips the delete button binding
     * while it is null.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * The most recently rendered detail, null until the first successful load, so every action
     * that reads it uses safe calls.
     */
    private var info: ExpressEntryDetailInfo? = null

    /**
     * Receives the picker's returned intent; a null result is ignored. The selected PaymentMethod
     * is converted to the local type and handed to the presenter with the current info.
     */
    private val paymentMethodLauncher = ActivityResultHelper.register(this) { result ->
        result?.run {
            val key = ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key
            // API 33 and later use the typed getter; older versions cast with as?, so a missing or
            // mismatched extra yields null and nothing is forwarded.
            val method = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializableExtra(key, PaymentMethod::class.java)
            } else {
                getSerializableExtra(key) as? PaymentMethod
            }
            method?.let {
                presenter.selectPaymentMethod(info, it.toLocalPaymentMethod())
            }
        }
    }

    /**
     * Initial toolbar with a close control and a help control; the presenter may replace it
     * through setToolbarConfig, and getToolbarConfig returns whatever is current.
     */
    private var toolbarConfig: TopBarState? = TopBarState()
        .update(
            title = { stringProvider().getString(R.string.vc_title_express_entry) },
            backControl = AppBarControl(
                icon = R.drawable.ic_close_s,
                action = { onActivityExit() },
            ),
            firstControl = AppBarControl(
                icon = R.drawable.ic_help_s,
                action = { openHelp() }
            )
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enter transition paired with MODAL_EXIT in onActivityExit.
        navigator().applyTransition(this, TransitionType.MODAL_ENTER)
        TelparkApplication.appComponent().inject(this)
        presenter.attachView(this)
        // Created before loadDetail so that a render arriving at any point can bind the delete
        // button.
        disposables = CompositeDisposable()
        presenter.loadDetail(getExpressEntryId())
    }

    /**
     * Returns null when the extra is absent or not a String; that null reaches the presenter
     * unchanged.
     */
    private fun getExpressEntryId(): String? {
        val key = ScreenArgumentKey.EXPRESS_ENTRY_ID.key
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(key, String::class.java)
        } else {
            intent.getSerializableExtra(key) as? String
        }
    }

    override fun onDestroy() {
        // The presenter is released first, then the subscriptions are disposed and the field is
        // cleared so that no later bind can use them.
        presenter.onDestroy()
        RxUtils.disposeSafely(disposables)
        disposables = null
        super.onDestroy()
    }

    override fun createContentView(): View {
        binding =
            ExpressEntryDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun openHelp() {
        eventsFacade.dispatchNavigationEvent(FaqOpenedEvent(), OpenedThroughType.NONE)
        navigator()
            .navigate(
                this,
                route = ActivityRoutes.FaqRoute(appBarType = AppBarType.MODAL),
            )
    }

    /**
     * Passes the current method id and the allowed types, or an empty list when info or its types
     * are null, so the picker can mark and filter entries; the result returns through
     * paymentMethodLauncher.
     */
    private fun openPaymentMethodPicker() {
        navigator().navigateForResult(
            context = this,
            route = PaymentMethodsRoute.FilteredPaymentMethodsListRoute(
                selectedPaymentMethodId = info?.paymentMethod?.id,
                allowedPaymentMethodTypes = ArrayList(
                    info?.allowedPaymentMethodTypes?.toPaymentMethodTypes() ?: emptyList(),
                ),
            ),
            activityResultLauncher = paymentMethodLauncher,
        )
    }

    /**
     * Runs after every render; setOnClickListener replaces earlier handlers, while the delete
     * click goes through bindClick on the disposables.
     */
    private fun bindListeners() {
        disposables?.let { disposable ->
            disposable.bindClick(binding.deleteButton) {
                showDisableConfirmation()
            }
        }
        binding.paymentMethodCell.getClickableView().setOnClickListener {
            openPaymentMethodPicker()
        }
        binding.endDateToggle.setOnToggleListener {
            // Loading is shown at once, and the presenter receives the new toggle state together
            // with the current info.
            showLoading()
            presenter.setChecked(info, it)
        }
        binding.endDateCell.getClickableView().setOnClickListener {
            showActivationLimitPicker()
        }
    }

    // Setup optional views with null safety
    private fun <V : View, T : Any> setupOptionalView(view: V, config: T?, setup: V.(T) -> Unit) {
        // Example: a null endDateConfig hides endDateSection and skips setup; a non-null one makes
        // the view visible first, then runs setup with it.
        config?.let {
            view.isVisible = true
            view.setup(it)
        } ?: run { view.isVisible = false }
    }

    private fun showActivationLimitPicker() {
        // Does nothing when no end-date picker info exists. The picker's initial date, today and
        // min and max bounds all come from that info, and saving continues to the time picker.
        info?.endDatePickerInfo?.let { endDatePickerInfo ->
            DatePickerDialogFragment
                .create(
                    setupConfig = DatePickerDialogFragment.SetupConfig.SingleConfig(
                        title = stringProvider().getString(
                            R.string.express_entry_activation_limit_label,
                        ),
                        initialSelection = SingleDateSelectionState(
                            date = endDatePickerInfo.getEndDate(),
                        ),
                        todayDate = endDatePickerInfo.getDatePickerTodayDate(),
                        minDate = endDatePickerInfo.getMinEndDate(),
                        maxDate = endDatePickerInfo.getMaxEndDate(),
                    ),
                    onSave = ::showTimePicker,
                )
                .showIfAbsent(
                    supportFragmentManager,
                    "EXPRESS_ENTRY_DETAIL_DATE_PICKER",
                )
        }
    }

    /**
     * The plate id, or an empty string when info or plateId is null, is substituted into both
     * title and description. Confirming dismisses the sheet, then calls confirmBooking with the
     * current id, plate, payment type and end date-time.
     */
    private fun showDisableConfirmation() {
        InfoPanelFactory
            .warning(
                title = java.lang
                    .String
                    .format(
                        stringProvider().getString(
                            R.string.express_entry_disable_confirmation_title_label,
                        ),
                        info?.plateId.orEmpty(),
                    ),
                description = java.lang.String.format(
                    stringProvider().getString(
                        R.string.express_entry_disable_confirmation_description_label,
                    ),
                    info?.plateId.orEmpty(),
                ),
                firstButtonConfig = BottomSheetAction.DialogButton(
                    text = stringProvider().getString(
                        R.string.express_entry_disable_confirmation_button,
                    ),
                    clickListener = { bottomSheet ->
                        bottomSheet.dismiss()
                        presenter.confirmBooking(
                            info?.id,
                            info?.plateId,
                            info?.paymentMethod?.type,
                            info?.endDatePickerInfo?.getEndDateTime(),
                        )
                    },
                ),
                secondButtonConfig = BottomSheetAction.DialogButton(
                    text = stringProvider().getString(
                        R.string.common_cancel_button,
                    ),
                    clickListener = { bottomSheet -> bottomSheet.dismiss() },
                ),
                dismissAction = {},
            )
            .show(
                supportFragmentManager,
                "EXPRESS_ENTRY_DETAIL_CONFIRMATION_PANEL",
            )
    }

    /**
     * Second step of end-date selection, run only when picker info exists and the selection is a
     * SingleDateSelectionState. The time bounds depend on the chosen date, and saving joins that
     * date and the time into one date-time for selectEndDate.
     */
    private fun showTimePicker(dateSelection: DateRangeLike) {
        val endDatePickerInfo = info?.endDatePickerInfo
        val selectedDate = (dateSelection as? SingleDateSelectionState)?.date

        if (endDatePickerInfo != null && selectedDate != null) {
            TimePickerDialog
                .create(
                    TimePickerDialog.SetupConfig(
                        title = stringProvider().getString(
                            R.string.common_time_cell_title,
                        ),
                        initialTime = endDatePickerInfo.getEndTime(selectedDate),
                        minTime = endDatePickerInfo.getMinEndTime(selectedDate),
                        maxTime = endDatePickerInfo.getMaxEndTime(selectedDate),
                    ),
                    onSave = { time ->
                        presenter.selectEndDate(
                            info,
                            selectedDate.atTime(time),
                        )
                    },
                )
                .showIfAbsent(
                    supportFragmentManager,
                    "EXPRESS_ENTRY_DETAIL_TIME_PICKER",
                )
        }
    }

    override fun applyInsets() {
        binding.detail.applyPaddingInsets(BoundKind.BOTTOM)
    }

    /**
     * Hides the retry view and stores info before bindListeners, so the handlers read this detail.
     */
    override fun showChargingStationDetails(info: ExpressEntryDetailInfo, config: ExpressEntryDetailConfiguration) {
        binding.retry.isVisible = false
        binding.detail.isVisible = true

        this.info = info

        // Update all available UI components
        setupOptionalView(binding.banner, config.bannerConfig) { setup(it) }
        binding.header.setup(config.headerConfig)
        binding.paymentMethodCell.setup(config.paymentMethodConfig)
        // The end-date section appears only when endDateConfig is present, and its contents are
        // filled through showError.
        setupOptionalView(binding.endDateSection, config.endDateConfig) { showError(it) }

        bindListeners()
    }

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    override fun onRenewalConfirmed() {
        onActivityExit()
    }

    /**
     * Swaps the detail for the retry view. Example: a config with retryCount 2 makes the click
     * call loadDetail with the same id and 3.
     */
    override fun showRetry(config: RetryComponent.Config) {
        binding.retry.isVisible = true
        binding.detail.isVisible = false

        binding.retry.setup(config)
        binding.retry.setClickEvent {
            presenter.loadDetail(getExpressEntryId(), config.retryCount + 1)
        }
    }

    /**
     * Configures the end-date toggle and shows the end-date cell only when a selection config
     * exists.
     */
    override fun showError(config: ExpressEntryDetailEndDateConfiguration) {
        binding.endDateToggle.setup(config.endDateToggleConfig)
        setupOptionalView(binding.endDateCell, config.endDateSelectionConfig) { setup(it) }
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    /**
     * Base exit handling runs first, then the modal exit transition is applied; renewal
     * confirmation also ends here.
     */
    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.MODAL_EXIT)
    }
}
