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
import unnamed.ChargingStationDetailPresenter
import unnamed.ChargingStationDetailView
import unnamed.DatePickerDialogFragment
import unnamed.DateRangeLike
import unnamed.DialogButton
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
import unnamed.SubscriptionBag
import unnamed.TimePickerDialog
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyPaddingInsets
import unnamed.showIfAbsent
import unnamed.toLocalPaymentMethod
import unnamed.toPaymentMethodTypes

class ExpressEntryDetailActivity : BaseActivity(), ChargingStationDetailView {

    companion object

    private lateinit var binding: ExpressEntryDetailBinding
    @Inject
    lateinit var presenter: ChargingStationDetailPresenter
    private var disposables: SubscriptionBag? = null
    private var info: ExpressEntryDetailInfo? = null

    private val paymentMethodLauncher = ActivityResultHelper.registerForResult(this) { result ->
        result?.run {
            val key = ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key
            // API 33+ uses the typed overload. Older versions use the untyped call with a safe
            // cast, so an extra of the wrong type becomes null instead of throwing.
            val method = if (Build.VERSION.SDK_INT >= 33) {
                getSerializableExtra(key, PaymentMethod::class.java)
            } else {
                getSerializableExtra(key) as? PaymentMethod
            }
            method?.let {
                // Passes the current info, which is still null if a result arrives before
                // showDetail has run.
                presenter.selectPaymentMethod(info, it.toLocalPaymentMethod())
            }
        }
    }

    /**
     * Nullable because setToolbarConfig may replace it with null, and getToolbarConfig returns
     * whatever is stored.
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
        navigator().applyTransition(this, TransitionType.MODAL_ENTER)
        TelparkApplication.appComponent().inject(this)
        // Injection must run before this line, since touching the lateinit presenter earlier
        // throws. The bag is created before loading so that the detail, once shown, can bind the
        // throttled delete button.
        presenter.attachView(this)
        disposables = SubscriptionBag()
        presenter.loadDetail(getExpressEntryId())
    }

    private fun getExpressEntryId(): String? {
        val key = ScreenArgumentKey.EXPRESS_ENTRY_ID.key
        return if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(key, String::class.java)
        } else {
            // Null when the extra is absent or not a String; the null id is still passed on to
            // loadDetail.
            intent.getSerializableExtra(key) as? String
        }
    }

    override fun onDestroy() {
        presenter.onDestroy()
        // The bag is nulled after disposal so later bindListeners calls skip the throttled
        // binding.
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
        eventsFacade.trackEvent(FaqOpenedEvent(), OpenedThroughType.NONE)
        NavigationHelper
            .navigate(
                navigator(),
                this,
                route = ActivityRoutes.FaqRoute(appBarType = AppBarType.MODAL),
            )
    }

    private fun openPaymentMethodPicker() {
        NavigationHelper.navigateForResult(
            fragmentNavigator = navigator(),
            activity = this,
            route = PaymentMethodsRoute.FilteredPaymentMethodsListRoute(
                selectedPaymentMethodId = info?.paymentMethod?.id,
                allowedPaymentMethodsTypes = ArrayList(
                    info?.allowedPaymentMethodTypes?.toPaymentMethodTypes() ?: emptyList(),
                ),
            ),
            launcher = paymentMethodLauncher,
        )
    }

    private fun bindListeners() {
        // When the bag is null, for example after onDestroy, the delete button gets no click
        // handler at all.
        disposables?.let { disposable ->
            RxUtils.throttleClick(disposable, binding.deleteButton) {
                showDisableConfirmation()
            }
        }
        binding.paymentMethodCell.setOnActionClick {
            openPaymentMethodPicker()
        }
        binding.endDateToggle.setOnToggleChanged {
            // Loading is shown before the presenter is told, so the toggle reflects the pending
            // change at once.
            binding.endDateToggle.showLoading()
            presenter.onEndDateToggled(info, it)
        }
        binding.endDateCell.setOnActionClick {
            showActivationLimitPicker()
        }
    }

    // Setup optional views with null safety
    private fun <V : View, T : Any> setupOptionalView(view: V, config: T?, setup: V.(T) -> Unit) {
        // A null config hides the view. A non-null one makes it visible and then applies setup.
        config?.let {
            view.isVisible = true
            view.setup(it)
        } ?: run { view.isVisible = false }
    }

    private fun showActivationLimitPicker() {
        // Nothing opens while info or its end-date picker data is missing.
        info?.endDatePickerInfo?.let { endDatePickerInfo ->
            DatePickerDialogFragment
                .create(
                    configuration = DatePickerDialogFragment.SetupConfig.SingleConfig(
                        title = stringProvider().getString(
                            R.string.express_entry_activation_limit_label,
                        ),
                        selectionState = SingleDateSelectionState(
                            date = endDatePickerInfo.getEndDate(),
                        ),
                        todayDate = endDatePickerInfo.datePickerTodayDate,
                        minDate = endDatePickerInfo.datePickerMin,
                        maxDate = endDatePickerInfo.datePickerMax,
                    ),
                    onDoneButtonClick = ::showTimePicker,
                )
                .showIfAbsent(
                    supportFragmentManager,
                    "EXPRESS_ENTRY_DETAIL_DATE_PICKER",
                )
        }
    }

    private fun showDisableConfirmation() {
        InfoPanelFactory
            .create(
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
                positiveButtonAction = DialogButton.Labeled(
                    text = stringProvider().getString(
                        R.string.express_entry_disable_confirmation_button,
                    ),
                    action = { bottomSheet ->
                        bottomSheet.dismiss()
                        presenter.confirmBooking(
                            info?.expressEntryId,
                            info?.plateId,
                            info?.paymentMethod?.type,
                            info?.endDatePickerInfo?.getEndDateTime(),
                        )
                    },
                ),
                negativeButtonAction = DialogButton.Labeled(
                    text = stringProvider().getString(
                        R.string.common_cancel_button,
                    ),
                    action = { bottomSheet -> bottomSheet.dismiss() },
                ),
                onDismiss = {},
                isCancelable = true,
            )
            .show(
                supportFragmentManager,
                "EXPRESS_ENTRY_DETAIL_CONFIRMATION_PANEL",
            )
    }

    private fun showTimePicker(dateSelection: DateRangeLike) {
        val endDatePickerInfo = info?.endDatePickerInfo
        // Any selection other than a single date yields null, and no time picker is shown.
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
                    onDoneButtonClick = { time ->
                        presenter.onEndDateTimeSelected(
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

    override fun showDetail(info: ExpressEntryDetailInfo, config: ExpressEntryDetailConfiguration) {
        binding.retry.isVisible = false
        binding.detail.isVisible = true

        // Stored before binding listeners because every handler reads info at click time, not at
        // bind time.
        this.info = info

        // Update all available UI components
        setupOptionalView(binding.banner, config.bannerConfig) { setup(it) }
        binding.header.setup(config.headerConfig)
        binding.paymentMethodCell.setup(config.paymentMethodConfig)
        // The end-date section is configured through showError, which sets the toggle and shows or
        // hides the end-date cell.
        setupOptionalView(binding.endDateSection, config.endDateConfig) { showError(it) }

        bindListeners()
    }

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    override fun hideLoading() {
        onActivityExit()
    }

    override fun showRetry(config: RetryComponent.Config) {
        binding.retry.isVisible = true
        binding.detail.isVisible = false

        binding.retry.setup(config)
        binding.retry.setClickEvent {
            // Retries the same id with the count taken from the current retry config plus one.
            presenter.loadDetail(getExpressEntryId(), config.retryCount + 1)
        }
    }

    override fun showError(config: ExpressEntryDetailEndDateConfiguration) {
        binding.endDateToggle.setup(config.endDateToggleConfig)
        setupOptionalView(binding.endDateCell, config.endDateSelectionConfig) { setup(it) }
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun onActivityExit() {
        // The modal exit transition is applied after the base close, pairing with the enter
        // transition in onCreate.
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.MODAL_EXIT)
    }
}
