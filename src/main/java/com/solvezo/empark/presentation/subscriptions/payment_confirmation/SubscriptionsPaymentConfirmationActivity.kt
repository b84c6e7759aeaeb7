/*
 * Shows the last step of a subscription purchase. It reads the purchase flow data from the
 * launching intent, fills in the parking, plan price, payment summary and pay button, then asks
 * the presenter to load pre-purchase data. The presenter answers through the view methods.
 * onPrePurchaseLoaded merges the response into flowData and rebinds the summary and button.
 * onSubscriptionPurchased shows a success panel, and closing that panel leads to the subscription
 * detail. flowData is the one piece of mutable state every binder reads; without it, most binders
 * fill in nothing and no pre-purchase load starts.
 */
package com.solvezo.empark.presentation.subscriptions.payment_confirmation

import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.subscriptions.models.SubscriptionDetail
import com.solvezo.empark.data.api.subscriptions.models.SubscriptionsPrePurchaseResponse
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent
import javax.inject.Inject
import unnamed.ActivitySubscriptionsPaymentConfirmationBinding
import unnamed.BaseActivity
import unnamed.DateUtil
import io.reactivex.disposables.CompositeDisposable
import com.solvezo.empark.presentation.subscriptions.payment_confirmation.InfoPanelAction
import unnamed.InfoPanelFactory
import unnamed.ScreenArgumentKey
import unnamed.NavigationMode
import unnamed.RxEventBus
import unnamed.SubscriptionPurchaseFlowData
import unnamed.SubscriptionPurchasedEvent
import unnamed.SubscriptionsDestination
import unnamed.SubscriptionsPaymentConfirmationPresenter
import unnamed.SubscriptionsPaymentConfirmationView
import unnamed.SubscriptionsRefreshEvent
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.disposeSafely
import unnamed.onClick
import unnamed.priceString

class SubscriptionsPaymentConfirmationActivity : BaseActivity(), SubscriptionsPaymentConfirmationView {

    @Inject
    lateinit var presenter: SubscriptionsPaymentConfirmationPresenter

    @Inject
    lateinit var rxBus: RxEventBus

    private lateinit var binding: ActivitySubscriptionsPaymentConfirmationBinding
    /**
     * Returned by provideToolbarConfig and replaced wholesale by updateToolbarConfig; the title is
     * passed as a lambda over the string provider.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { getStringProvider().getString(R.string.vc_title_subscriptions_payment_confirmation) }
    )
    /**
     * Created in onCreate, then disposed and set back to null in onDestroy.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Stays null unless the intent carries the extra; onPrePurchaseLoaded later reassigns it with
     * the pre-purchase response merged in.
     */
    private var flowData: SubscriptionPurchaseFlowData? = null

    override fun createContentView(): View {
        binding = ActivitySubscriptionsPaymentConfirmationBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before any use of presenter or rxBus below, since both are lateinit
        // and would throw if read first.
        TelparkApplication.appComponent().inject(this)
        getNavigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        disposables = CompositeDisposable()

        presenter.attachView(this)

        // Must run before bindViews, because every binder reads flowData.
        readFlowDataFromIntent()
        bindViews()

        flowData?.let { presenter.loadPrePurchase(it.purchaseRequest) }
    }

    override fun onDestroy() {
        // Bus, presenter and subscriptions are released before super.onDestroy.
        rxBus.onDestroy()
        presenter.onDestroy()
        disposables.disposeSafely()
        disposables = null

        super.onDestroy()
    }

    override fun provideToolbarConfig(): TopBarState? = toolbarConfig
    override fun updateToolbarConfig(config: TopBarState?) { toolbarConfig = config }

    override fun onNavigateBack() {
        super.onNavigateBack()
        getNavigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    // region PresenterView

    override fun setPayButtonEnabled(isEnabled: Boolean) {
        binding.footer.ctaButton.isEnabled = isEnabled
    }

    override fun onSubscriptionPurchased(subscriptionDetail: SubscriptionDetail) {
        // The start date is formatted in the parking's time zone; if flowData is null, the time
        // zone passed is null.
        val title = InfoPanelFactory.create(
            title = getStringProvider()
                .getString(R.string.subscriptions_payment_confirmation_success_info_panel_title_label)
                .format(subscriptionDetail.plan.name),
            message = getStringProvider()
                .getString(R.string.subscriptions_payment_confirmation_success_info_panel_content_label)
                .format(
                    DateUtil.WITHOUT_TIME_FORMAT_DATE.transform(
                        subscriptionDetail.startDate.value,
                        flowData?.parking?.timeZone
                    )
                ),
            cta = InfoPanelAction.Button(
                getStringProvider()
                    .getString(R.string.subscriptions_payment_confirmation_success_info_panel_action_button)
            ) { bottomSheet -> bottomSheet.dismiss() },
            onDismissAction = {
                openSubscriptionDetail(subscriptionDetail.id)
            }
        )

        // The panel's button only dismisses the sheet; navigation to the detail happens in
        // onDismissAction, so any dismissal ends on the detail screen.
        title.show(supportFragmentManager, "payment_confirmation_info_panel_tag")
    }

    override fun onPrePurchaseLoaded(prePurchaseResponse: SubscriptionsPrePurchaseResponse) {
        // If flowData is null it stays null, and the two binders below then skip their price
        // content.
        flowData = flowData?.withPrePurchase(prePurchaseResponse)
        bindPaymentSummary()
        bindCtaButton()
    }

    override fun openSubscriptionDetail(subscriptionId: String) {
        // Posts the refresh event and tracks analytics before navigation, which clears the stack
        // above the detail screen.
        publishRefreshEvent()

        getAnalyticsTracker().track(SubscriptionPurchasedEvent())

        getNavigator().navigate(
            this,
            SubscriptionsDestination.Detail(subscriptionId),
            NavigationMode.PUSH_AND_CLEAR_TOP
        )
    }

    // endregion PresenterView

    // region Private

    private fun submitRegistration() {
        flowData?.let {
            val registration = it.registration
            // A flow without a registration shows a generic error instead of starting a purchase.
            if (registration == null) showGenericError()
            else presenter.purchase(registration, it.parking, it.plan, it.paymentMethod, it.purchaseRequest)
        }
    }

    private fun publishRefreshEvent() {
        val refreshEvent = SubscriptionsRefreshEvent()
        rxBus.post(refreshEvent)
    }

    private fun readFlowDataFromIntent() {
        // From API 33 the typed overload is used; older versions cast with as?, so an extra of the
        // wrong type also yields null.
        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getSerializableExtra(
                ScreenArgumentKey.SUBSCRIPTIONS_PURCHASE_FLOW_DATA.key,
                SubscriptionPurchaseFlowData::class.java
            )
        else
            intent.getSerializableExtra(ScreenArgumentKey.SUBSCRIPTIONS_PURCHASE_FLOW_DATA.key) as? SubscriptionPurchaseFlowData
        // An absent extra leaves the current value untouched rather than overwriting it with null.
        if (data != null) flowData = data
    }

    private fun bindViews() {
        bindPlanInfo()
        bindPriceDetails()
        bindPaymentSummary()
        bindCtaButton()
    }

    private fun bindPlanInfo() = binding.planHeader.apply {
        title.text = flowData?.parking?.name
        subtitle.text = flowData?.parking?.address
    }

    private fun bindPriceDetails() {
        val data = flowData ?: return
        binding.priceDetails.apply {
            planName.text = flowData?.plan?.name
            // With a discount, the price field shows the discounted price and the plan's regular
            // price appears struck through beside a label; without one, the plain price shows and
            // both extras are hidden.
            val bestDeal = data.plan.discount
            if (bestDeal != null) {
                price.text = bestDeal.price
                discountLabel.visibility = View.VISIBLE
                discountLabel.text = bestDeal.label.resolve(this@SubscriptionsPaymentConfirmationActivity)
                originalPrice.visibility = View.VISIBLE
                // OR-ing adds strike-through while keeping any paint flags already set.
                originalPrice.paintFlags = originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                originalPrice.text = data.plan.price
            } else {
                price.text = flowData?.plan?.price
                discountLabel.visibility = View.GONE
                originalPrice.visibility = View.GONE
            }
        }
    }

    private fun bindPaymentSummary() {
        val data = flowData ?: return
        binding.paymentSummary.apply {
            sectionHeader.setTitle(
                getStringProvider().getString(R.string.subscriptions_setup_payment_summary_section_header)
            )
            // The extra text fills the interval label with the start and end dates, both formatted
            // in the parking's time zone.
            summaryFooter.setup(ListFooterStandardComponent.Model.Data(
                text = getStringProvider().getString(R.string.subscriptions_setup_payment_summary_cell_title),
                extra = getStringProvider().getString(R.string.common_date_interval_label).format(
                    DateUtil.WITHOUT_TIME_FORMAT_DATE.transform(data.prePurchase.startDate.value, data.parking.timeZone),
                    DateUtil.WITHOUT_TIME_FORMAT_DATE.transform(data.prePurchase.endDate.value, data.parking.timeZone)
                ),
                price = data.prePurchase.price.priceString,
                small = true
            ))
        }
    }

    private fun bindCtaButton() {
        val data = flowData

        binding.footer.ctaButton.apply {
            // The pay label only gets the price once the flow data is known
            if (data != null) {
                // The price is substituted by replacing the literal "%s" rather than by format, so
                // only that exact placeholder is filled.
                text = getStringProvider().getString(R.string.common_pay_button)
                    .replace("%s", data.prePurchase.price.priceString)
            }
            // The listener is set even without flow data; in that case submitRegistration does
            // nothing.
            onClick { submitRegistration() }
        }
        // Each bind, including the one after the pre-purchase load, leaves the pay button enabled.
        setPayButtonEnabled(true)
    }

    // endregion Private

    companion object
}
