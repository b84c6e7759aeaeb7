/*
 * Runs the billing step of a subscription purchase. It reads an operation id, product data, a
 * purchase promise and customer data from the launching intent, then hands the customer to the
 * presenter. After that it reacts to presenter callbacks by showing a payment summary sheet, error
 * and info panels, or a success panel. The three stored fields are shared by every path that calls
 * presenter.purchase: the summary sheet button, a successful biometric check and a
 * code-verification result. showTransactionDetails replaces the promise, so purchases made after
 * it use the newer value.
 */
package com.solvezo.empark.presentation.subscriptions.billing

import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import javax.inject.Inject
import unnamed.ActivityResultHelper
import unnamed.BaseFlowActivity
import unnamed.BiometricsController
import unnamed.BottomSheetAction
import unnamed.RxEventBus
import unnamed.ActionEvent
import unnamed.CodeVerificationInfo
import unnamed.InfoPanelFactory
import unnamed.NamedData
import unnamed.NavigationMode
import unnamed.PurchaseFlowType
import unnamed.PurchaseView
import unnamed.ScreenArgumentKey
import unnamed.SetupCallbacks
import unnamed.SubscriptionPurchaseStep
import unnamed.SubscriptionSheets
import unnamed.SubscriptionCustomer
import unnamed.SubscriptionInvoiceDataOpened
import unnamed.SubscriptionPaymentDetailsOpenedEvent
import unnamed.SubscriptionPaymentPurchaseAction
import unnamed.BillingProductData
import unnamed.SubscriptionPurchaseDetailScreen
import unnamed.SubscriptionPurchaseErrorEvent
import unnamed.SubscriptionPurchasePromiseDto
import unnamed.SubscriptionPurchasePromiseViewModel
import unnamed.SubscriptionPurchaseResult
import unnamed.SubscriptionPaymentSuccessEvent
import unnamed.SubscriptionTransactionDetails
import unnamed.SubscriptionsBillingPresenter
import unnamed.SubscriptionFlowFinishedEvent
import unnamed.formatPrice
import unnamed.SubscriptionsRoute
import unnamed.TransitionType
import unnamed.showIfAbsent
import unnamed.toPaymentSummaryDto
import unnamed.toSubscriptionDbRecord
import unnamed.toPurchasePromiseViewModel

class SubscriptionsBillingActivity : BaseFlowActivity(),
    PurchaseView, SetupCallbacks {
    @Inject
    lateinit var presenter: SubscriptionsBillingPresenter

    @Inject
    lateinit var rxBus: RxEventBus

    @Inject
    lateinit var biometricsHandler: BiometricsController

    /**
     * Null when the extra is missing or holds another type; the analytics events then fall back to
     * empty strings.
     */
    private var productData: BillingProductData? = null
    /**
     * Null when the intent carries no operation id; it is passed to presenter.purchase unchanged
     * either way.
     */
    private var operationId: String? = null
    /**
     * Starts as the intent's promise and is overwritten by showTransactionDetails before any
     * purchase attempt made from the summary sheet.
     */
    private var purchasePromise: SubscriptionPurchasePromiseViewModel? = null

    override fun onBillingFinished() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TelparkApplication.appComponent().inject(this)
        biometricsHandler.authenticate(this, this)

        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        presenter.attachView(this)

        operationId = intent.getStringExtra(ScreenArgumentKey.OPERATION_ID.key)
        // The typed getSerializableExtra overload only exists from API 33 on
        productData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                ScreenArgumentKey.SUBSCRIPTIONS_BILLING_PRODUCT_DATA.key,
                BillingProductData::class.java
            )
        } else {
            intent.getSerializableExtra(
                ScreenArgumentKey.SUBSCRIPTIONS_BILLING_PRODUCT_DATA.key
            ) as? BillingProductData
        }

        // A missing or wrongly typed extra yields null, and then the view-model conversion is
        // skipped.
        purchasePromise = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                ScreenArgumentKey.SUBSCRIPTIONS_PURCHASE_PROMISE.key,
                SubscriptionPurchasePromiseDto::class.java
            )
        } else {
            intent.getSerializableExtra(ScreenArgumentKey.SUBSCRIPTIONS_PURCHASE_PROMISE.key) as? SubscriptionPurchasePromiseDto
        })?.toPurchasePromiseViewModel()

        // The customer may be null here and is still passed to loadCustomer.
        val customer = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                ScreenArgumentKey.SUBSCRIPTIONS_CUSTOMER.key,
                SubscriptionCustomer::class.java
            )
        } else {
            intent.getSerializableExtra(
                ScreenArgumentKey.SUBSCRIPTIONS_CUSTOMER.key
            ) as? SubscriptionCustomer
        })?.toSubscriptionDbRecord()

        presenter.loadCustomer(customer)

        eventsFacade.dispatchNavigationEvent(SubscriptionInvoiceDataOpened())
    }

    /**
     * The panel's confirm button only dismisses it, and its dismiss action does nothing. The fixed
     * tag is what showIfAbsent checks against.
     */
    override fun showPaymentErrorPanel(errorMessage: String) {
        val panel = InfoPanelFactory.error(
            title = getString(R.string.subscriptions_billinginformation_payment_error_info_panel_title_label),
            description = errorMessage,
            firstButtonConfig = BottomSheetAction.DialogButton(getString(R.string.common_confirm_button)) { sheet ->
                sheet.dismiss()
            },
            dismissAction = { }
        )

        panel.showIfAbsent(
            fragmentManager = supportFragmentManager,
            tag = "ERROR_INFO_PANEL_TAG"
        )
    }

    /**
     * The initial view setup consists only of showing the loading state.
     */
    override fun setupView() {
        showLoading()
    }

    /**
     * The step event is dispatched first, then the current promise, which may be null, goes to the
     * presenter.
     */
    override fun onConfirmBilling() {
        eventsFacade.dispatchActionEvent(SubscriptionPurchaseStep())
        presenter.completePromise(purchasePromise)
    }

    /**
     * The verification notice is opened for a result, and its answer arrives in resultLauncher.
     */
    override fun showInfo(info: CodeVerificationInfo) {
        navigator().navigateForResult(
            this,
            SubscriptionsRoute.CodeVerificationNoticeRoute(
                PurchaseFlowType.PURCHASE,
                info.toPaymentSummaryDto()
            ),
            resultLauncher
        )
    }

    /**
     * The presenter and event bus are released before the base class tears the activity down.
     */
    override fun onDestroy() {
        presenter.onDestroy()
        rxBus.onDestroy()
        super.onDestroy()
    }

    /**
     * Nothing is shown on screen here; the message only travels inside an analytics navigation
     * event.
     */
    override fun showMessage(message: String) {
        eventsFacade.dispatchNavigationEvent(
            SubscriptionPurchaseErrorEvent(message)
        )
    }

    // Retries the purchase once the verification screen returns an operation id
    private val resultLauncher = ActivityResultHelper.register(this) { result: Intent? ->
        result
            ?.getStringExtra(ScreenArgumentKey.OPERATION_ID.key)
            ?.let {
                // Only whether an id came back matters. The purchase itself uses the stored
                // operationId, promise and product data, not the returned value.
                presenter.purchase(
                    operationId,
                    purchasePromise,
                    productData,
                    flowOrigin().toSubscriptionDbRecord(),
                )
            }
    }

    override fun showTransactionDetails(transactionDetails: SubscriptionTransactionDetails) {
        // Stored before the sheet opens so that the sheet button, biometric success and
        // verification result all purchase with this promise.
        purchasePromise = transactionDetails.promise
        eventsFacade.dispatchNavigationEvent(
            SubscriptionPaymentDetailsOpenedEvent(
                plate = transactionDetails.vehicle.plate.id,
                value = transactionDetails.firstPayment.price.formatPrice()
            )
        )

        // The sheet button dismisses the sheet and logs the purchase action, using empty strings
        // for any missing product fields. When biometrics are not required or not available, it
        // purchases straight away.
        SubscriptionSheets.createPaymentSummarySheet(
            stringsManager = stringProvider(),
            transactionDetails = transactionDetails,
            buttonAction = {
                it.dismiss()
                eventsFacade.dispatchActionEvent(
                    SubscriptionPaymentPurchaseAction(
                        parkName = productData?.subscriptionPlace ?: "",
                        plate = transactionDetails.vehicle.plate.id,
                        paymentMethodType = productData?.subscriptionPaymentMethod ?: "",
                        price = transactionDetails.firstPayment.price.formatPrice(),
                        productSelectedId = transactionDetails.promise.sourceRequest.operationId,
                        productSelectedName = productData?.subscriptionPlanName ?: ""
                    )
                )
                // Biometric confirmation first when required and available
                if (transactionDetails.shouldShowBiometricsDialog &&
                    biometricsHandler.isAvailable()
                )
                    biometricsHandler.cancelAuthentication()
                else
                    presenter.purchase(
                        operationId,
                        purchasePromise,
                        productData,
                        flowOrigin().toSubscriptionDbRecord(),
                    )
            }
        ).showIfAbsent(
            fragmentManager = supportFragmentManager,
            tag = "TRANSACTION_DETAILS_FRAGMENT_TAG"
        )
    }

    /**
     * The flow-finished event goes out on the bus before navigating to the detail screen with
     * PUSH_AND_CLEAR_TOP.
     */
    fun openSubscriptionDetails(subscriptionId: String) {
        postResetEvent()
        navigator().navigate(
            this,
            SubscriptionsRoute.DetailRoute(subscriptionId),
            NavigationMode.PUSH_AND_CLEAR_TOP
        )
    }

    /**
     * The tracking call runs before the panel is built, so it fires even if the panel is never
     * dismissed.
     */
    override fun showPurchaseSuccess(
        purchaseSuccess: SubscriptionPurchaseResult.Successful
    ) {
        trackPurchaseSuccess(purchaseSuccess = purchaseSuccess)
        val actionButton = BottomSheetAction.DialogButton(
            text = localizedContext.getString(R.string.subscriptions_payment_confirmation_success_info_panel_action_button),
            clickListener = { sheet -> sheet.dismiss() }
        )

        // For example, a plan called "Monthly" is formatted into the title string. If startDate is
        // null, the description is left empty.
        val infoPanel = InfoPanelFactory.success(
            title = String.format(
                localizedContext.getString(R.string.subscriptions_payment_confirmation_success_info_panel_title_label),
                purchaseSuccess.planName
            ),
            description = purchaseSuccess.startDate?.let {
                String.format(
                    localizedContext.getString(R.string.subscriptions_payment_confirmation_success_info_panel_content_label),
                    it
                )
            } ?: "",
            firstButtonConfig = actionButton,
            dismissAction = {
                eventsFacade.dispatchNavigationEvent(SubscriptionPurchaseDetailScreen())
                openSubscriptionDetails(subscriptionId = purchaseSuccess.subscriptionId)
            }
        )

        // Unlike the error and summary sheets, this panel uses show rather than showIfAbsent.
        infoPanel.show(supportFragmentManager, "payment_confirmation_info_panel_tag")
    }

    override fun showDialog(
        title: String,
        description: String,
        openEvent: NamedData?,
        firstActionEvent: ActionEvent?,
        secondActionEvent: ActionEvent?
    ) {
        // The optional open event is logged before the panel appears.
        openEvent?.let {
            eventsFacade.dispatchNavigationEvent(it)
        }
        // The contact-support button sends firstActionEvent and leaves the activity. The
        // understood button sends secondActionEvent and only closes the panel.
        val panel = InfoPanelFactory.info(
            title = title,
            description = description,
            secondButtonConfig = BottomSheetAction.DialogButton(
                text = localizedContext.getString(R.string.common_contact_support_button)
            ) {
                firstActionEvent?.let {
                    eventsFacade.dispatchActionEvent(it)
                }
                navigateBack()
            },
            firstButtonConfig = BottomSheetAction.DialogButton(
                text = localizedContext.getString(R.string.common_understood_button)
            ) { sheet ->
                secondActionEvent?.let {
                    eventsFacade.dispatchActionEvent(it)
                }
                sheet.dismiss()
            },
            dismissAction = { }
        )
        panel.show(supportFragmentManager, "contact_support_panel_tag")
    }

    /**
     * Too many failed biometric attempts end in an error message, and no purchase is made.
     */
    override fun onAuthenticationLockout() {
        showError(
            getString(R.string.biometrics_auth_too_many_attempts_message)
        )
    }

    /**
     * A successful biometric check purchases with the same stored state the summary sheet uses.
     */
    override fun onAuthenticationSucceeded() {
        presenter.purchase(
            operationId,
            purchasePromise,
            productData,
            flowOrigin().toSubscriptionDbRecord(),
        )
    }

    override fun onActivityExit() {
        super.onActivityExit()
        // The exit transition is applied after the base class has handled the exit.
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    private fun trackPurchaseSuccess(
        purchaseSuccess: SubscriptionPurchaseResult.Successful
    ) {
        // Local copies let the null checks below smart-cast these mutable fields.
        val productData = productData
        val purchasePromise = purchasePromise

        // The success event is sent only when both product data and the promise are present;
        // otherwise nothing is logged.
        if (productData != null && purchasePromise != null)
            eventsFacade.dispatchActionEvent(
                SubscriptionPaymentSuccessEvent(
                    productData.subscriptionPlace,
                    productData.subscriptionPlace,
                    purchasePromise.sourceRequest.operationId,
                    purchaseSuccess.planName,
                    purchaseSuccess.subscriptionId
                )
            )
    }

    private fun postResetEvent() {
        rxBus.post(SubscriptionFlowFinishedEvent())
    }

    private fun navigateBack() {
        onActivityExit()
    }

    companion object
}
