/*
 * Runs the billing step of a subscription migration. onCreate starts biometric authentication,
 * attaches the presenter, reads product data, operation id, simulation and customer from the
 * intent, and passes the customer to the presenter. onConfirmBilling asks the presenter for the
 * simulation. showSimulationResult stores the returned simulation and shows a payment sheet, whose
 * confirm button dispatches the migrate action and then requests the operation either directly or,
 * when biometrics apply, through onAuthenticationSucceeded. showMigrationDetails shows a success
 * panel, and dismissing it posts CloseScreenEvent and replaces this screen with the migration
 * detail route.
 */
package com.solvezo.empark.presentation.subscriptionsMigration.billing

import android.os.Build
import android.os.Bundle
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import javax.inject.Inject
import unnamed.BaseFlowActivity
import unnamed.BillingStartedEvent
import unnamed.BiometricsController
import unnamed.BottomSheetAction
import unnamed.CloseScreenEvent
import unnamed.RxEventBus
import unnamed.InfoPanelFactory
import unnamed.SimulationView
import unnamed.NavigationMode
import unnamed.NotificationHelper
import unnamed.SimulationPresenterContract
import unnamed.PaymentDetailsOpenedEvent
import unnamed.ScreenArgumentKey
import unnamed.SetupCallbacks
import unnamed.SubscriptionCustomer
import unnamed.SubscriptionMigrationViewModel
import unnamed.SubscriptionInvoiceDataOpened
import unnamed.SubscriptionMigrateAction
import unnamed.SubscriptionMigrationBillingEventData
import unnamed.SubscriptionMigrationDetails
import unnamed.SubscriptionMigrationOngoingEvent
import unnamed.SubscriptionMigrationSimulationVSO
import unnamed.SubscriptionSheets
import unnamed.SubscriptionSimulation
import unnamed.SubscriptionsMigrationRoute
import unnamed.TransitionType
import unnamed.showIfAbsent
import unnamed.toSubscriptionDbRecord
import unnamed.toMigrationVso
import unnamed.toSubscriptionSimulation

class SubscriptionsMigrationBillingActivity :
    BaseFlowActivity(),
    SimulationView,
    SetupCallbacks {
    @Inject
    lateinit var presenter: SimulationPresenterContract

    @Inject
    lateinit var rxBus: RxEventBus
    @Inject
    lateinit var biometricsHandler: BiometricsController

    /**
     * operationId and the simulation's id are the arguments for showSimulationOperation;
     * simulation starts from the intent extra and is overwritten by showSimulationResult.
     */
    private var operationId: String? = null
    private var simulation: SubscriptionSimulation? = null
    /**
     * When this extra is absent, startBilling dispatches nothing, and the flow still continues.
     */
    private var productData: SubscriptionMigrationBillingEventData? = null

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        TelparkApplication.appComponent().inject(this)

        // Biometrics
        biometricsHandler.authenticate(this, this)

        // attachView runs before showCustomerDetails below, so the presenter already has its view
        // when it receives the customer.
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)

        presenter.attachView(this)

        productData =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    ScreenArgumentKey.SUBSCRIPTIONS_MIGRATION_BILLING_PRODUCT_DATA.key,
                    SubscriptionMigrationBillingEventData::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(
                    ScreenArgumentKey.SUBSCRIPTIONS_MIGRATION_BILLING_PRODUCT_DATA.key,
                ) as? SubscriptionMigrationBillingEventData
            }

        // getStringExtra returns null when the key is absent, and that null is passed on unchanged
        // to showSimulationOperation.
        operationId =
            intent.getStringExtra(
                ScreenArgumentKey.OPERATION_ID.key,
            )

        // The trailing ?. applies to the whole if-expression, so toSubscriptionSimulation runs
        // only when the extra exists and has the expected type.
        simulation =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent
                    .getSerializableExtra(
                        ScreenArgumentKey.SUBSCRIPTIONS_MIGRATION_SIMULATION.key,
                        SubscriptionMigrationSimulationVSO::class.java,
                    )
            } else {
                @Suppress("DEPRECATION")
                intent
                    .getSerializableExtra(
                        ScreenArgumentKey.SUBSCRIPTIONS_MIGRATION_SIMULATION.key,
                    ) as? SubscriptionMigrationSimulationVSO
            }?.toSubscriptionSimulation()

        // Customer
        val customer =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    ScreenArgumentKey.SUBSCRIPTIONS_CUSTOMER.key,
                    SubscriptionCustomer::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(ScreenArgumentKey.SUBSCRIPTIONS_CUSTOMER.key) as? SubscriptionCustomer
            }

        // The customer may be null here when the extra is missing or has another type; it is
        // passed without a check.
        presenter.showCustomerDetails(customer)

        eventsFacade.dispatchNavigationEvent(SubscriptionInvoiceDataOpened())
    }

    override
    fun onFinishActivity() {
        super.onFinishActivity()

        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override
    fun onDestroy() {
        // The presenter and the bus are shut down before super.onDestroy.
        presenter.onDestroy()
        rxBus.onDestroy()

        super.onDestroy()
    }

    override fun showSimulationResult(transactionDetails: SubscriptionMigrationDetails) {
        // From this point the operation request uses the simulation from the presenter's result
        // rather than the one read from the intent.
        simulation = transactionDetails.simulation

        eventsFacade.dispatchNavigationEvent(PaymentDetailsOpenedEvent())

        val bottomSheetFragment =
            SubscriptionSheets.createMigrationPaymentSheet(stringProvider(), transactionDetails) { bottomSheet ->
                bottomSheet.dismiss()

                // startBilling runs before the branch, so the migrate action is dispatched on both
                // paths.
                startBilling()

                // The operation is requested here only if biometrics are not required or not
                // available; otherwise authentication is cancelled and no request is made in this
                // callback.
                if (transactionDetails.shouldShowBiometricsDialog && biometricsHandler.isAvailable()) {
                    biometricsHandler.cancelAuthentication()
                } else {
                    presenter.showSimulationOperation(operationId, simulation?.id, flowOrigin())
                }
            }

        // The sheet is shown under a fixed tag through showIfAbsent.
        bottomSheetFragment.showIfAbsent(supportFragmentManager, "TRANSACTION_DETAILS_FRAGMENT_TAG")
    }

    /**
     * Ends the whole flow, passing true to finishFlow.
     */
    override fun onBillingFinished() {
        finishFlow(true)
    }

    private fun startBilling() {
        productData?.let {
            eventsFacade.dispatchActionEvent(SubscriptionMigrateAction(
                parkName = it.parkName,
                contractId = it.contractId,
                productSelectedName = it.selectedProductName,
                plate = it.plate,
                paymentMethodType = it.paymentMethodType
            ))
        }
    }

    override fun onConfirmBilling() {
        eventsFacade.dispatchActionEvent(BillingStartedEvent())

        // Passes the current simulation, which is null if the intent had no valid simulation extra
        // and showSimulationResult has not run yet.
        presenter.showSimulation(simulation)
    }

    // Biometrics

    override fun onAuthenticationSucceeded() {
        // Same request as the sheet's non-biometric branch, using the simulation id last stored by
        // showSimulationResult.
        presenter.showSimulationOperation(operationId, simulation?.id, flowOrigin())
    }

    override fun onAuthenticationLockout() {
        showError(getString(R.string.biometrics_auth_too_many_attempts_message))
    }

    override
    protected fun setupView() {
        // no-ops
    }

    override fun showMigrationDetails(migration: SubscriptionMigrationViewModel) {
        // The notification state is read once and chooses both the panel description and whether a
        // second button is shown.
        val notificationsEnabled = NotificationHelper.areNotificationsEnabled(this)

        eventsFacade.dispatchNavigationEvent(SubscriptionMigrationOngoingEvent(notificationsEnabled))

        // Create and show the info panel
        val notificationDescription =
            if (notificationsEnabled) {
                stringProvider().getString(R.string.subscriptions_migration_ongoing_panel_description)
            } else {
                stringProvider().getString(R.string.subscriptions_migration_ongoing_panel_no_notifications_description)
            }

        val notificationsToggleButton =
            if (notificationsEnabled) {
                // With notifications already on, the panel gets no second button.
                null
            } else {
                BottomSheetAction.DialogButton(
                    text = stringProvider().getString(R.string.common_turn_on_notifications_button),
                    clickListener = {
                        NotificationHelper.openNotificationSettings(this)
                    },
                )
            }

        // onMigrationConfirmed is attached to dismissAction, not to a button; the first button
        // only calls dismiss on the panel.
        InfoPanelFactory.success(
            title = stringProvider().getString(R.string.subscriptions_migration_ongoing_panel_title),
            description = notificationDescription,
            firstButtonConfig = BottomSheetAction.DialogButton(
                text = stringProvider().getString(R.string.common_understood_button),
                clickListener = { it.dismiss() },
            ),
            secondButtonConfig = notificationsToggleButton,
            dismissAction = {
                onMigrationConfirmed(migration)
            },
        ).showIfAbsent(
            fragmentManager = supportFragmentManager,
            tag = "MIGRATION_ONGOING_PANEL_TAG",
        )
    }

    private fun onMigrationConfirmed(e: SubscriptionMigrationViewModel) {
        // CloseScreenEvent is posted before the detail route is opened, so bus subscribers get it before
        // the screen is replaced.
        rxBus.post(CloseScreenEvent())

        navigateToMigration(migration = e)
    }

    private fun navigateToMigration(migration: SubscriptionMigrationViewModel) {
        val route = SubscriptionsMigrationRoute.DetailRoute(
            migration = migration.toMigrationVso(),
        )

        // REPLACE mode is passed so the detail route takes the place of this screen.
        navigator().navigate(this, route, NavigationMode.REPLACE)
    }

    companion object
}
