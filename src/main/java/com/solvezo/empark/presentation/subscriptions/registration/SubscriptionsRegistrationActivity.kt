/*
 * Drives the billing-details screen of a subscription purchase, where the user fills a VAT
 * country, VAT number and billing name, address, postal code and city. The activity reads the
 * purchase flow data from its intent and asks the presenter for the user's saved registration,
 * whose values prefill the six form fields. Every field change re-checks all six fields to enable
 * or disable Continue. Callbacks from the presenter then show a transaction-details panel, a
 * payment confirmation or an error bottom sheet. Creating the subscription ends with bus events,
 * analytics and navigation away with the back stack cleared.
 */
package com.solvezo.empark.presentation.subscriptions.registration

import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.subscriptions.models.Address
import com.solvezo.empark.data.api.subscriptions.models.SubscriptionDetail
import com.solvezo.empark.data.api.subscriptions.models.SubscriptionRegistration
import com.solvezo.empark.data.api.subscriptions.models.SubscriptionsPrePurchaseResponse
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent.Choice
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent.Config
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent
import javax.inject.Inject
import unnamed.NavigationMode
import unnamed.BackPressedEvent
import unnamed.BaseActivity
import unnamed.BiometricAuthCallback
import unnamed.BiometricsHandler
import unnamed.BottomSheet
import unnamed.CloseRequestedEvent
import unnamed.ContactInfoConfirmedEvent
import unnamed.ContactInfoPanelDismissedEvent
import unnamed.ContactInfoPanelFactory
import unnamed.ContactInfoPanelOpenedEvent
import unnamed.CountrySelectedEvent
import unnamed.DateFormatting
import unnamed.DialogFactory
import unnamed.EOSKeyValueRepository
import unnamed.ScreenArgumentKey
import unnamed.InfoPanelButtons
import unnamed.LifecycleEvent
import unnamed.PlanAnalyticsEvent
import unnamed.PurchaseFlowData
import unnamed.RxEventBus
import unnamed.SubscriptionCompletedEvent
import unnamed.SubscriptionsRegistrationBinding
import unnamed.SubscriptionsRegistrationPresenter
import unnamed.SubscriptionsRegistrationView
import unnamed.TransactionsViewModel
import unnamed.TopBarState
import unnamed.UserRegistration
import unnamed.ValidatedField
import unnamed.bz0
import unnamed.debouncedSubscribe
import unnamed.disposeSafely
import unnamed.showSafely

/**
 * Activity for the UI and user input related to subscription registration.
 */
class SubscriptionsRegistrationActivity : BaseActivity(), SubscriptionsRegistrationView, BiometricAuthCallback {

    /**
     * Injected in onCreate, so none of these lateinit fields may be read before that call.
     */
    @Inject
    lateinit var presenter: SubscriptionsRegistrationPresenter
    @Inject
    lateinit var rxBus: RxEventBus

    @Inject
    lateinit var biometricsHandler: BiometricsHandler
    /**
     * Assigned in createContentView and used by every form and button method after it.
     */
    private lateinit var binding: SubscriptionsRegistrationBinding
    /**
     * Stays null when the intent carries no usable extra; submitOrShowError then shows a generic
     * error instead of calling the presenter.
     */
    private var purchaseFlowData: PurchaseFlowData? = null
    /**
     * Created in onCreate, disposed and set to null in onDestroy, so later clicks find no
     * debouncer and do nothing.
     */
    private var clickDebouncer: bz0? = null

    /**
     * Set only in onRegistrationSaved and reported back to the presenter through
     * isRegistrationSent; nothing resets it.
     */
    private var registrationSent = false
    /**
     * The title lambda runs when the bar is drawn, so stringProvider is read at that point, not
     * when the field is built.
     */
    override var toolbarConfig: TopBarState? = TopBarState().copy(
        titleString = { stringProvider.getString(R.string.vc_title_subscriptions_billing_data) }
    )

    override fun onRegistrationSaved(subscriptionRegistration: SubscriptionRegistration) {
        // The flag is set before the flow data gets the registration, and it stays set even when
        // purchaseFlowData is null.
        registrationSent = true
        purchaseFlowData?.f(subscriptionRegistration)
    }

    override fun isRegistrationSent(): Boolean {
        return registrationSent
    }

    override fun createContentView(): View {
        binding = SubscriptionsRegistrationBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because the next lines already use the injected
        // biometricsHandler and presenter.
        TelparkApplication.i.a().O(this)
        biometricsHandler.c(this, this)
        navigator.c(this, LifecycleEvent.ACTIVITY_ENTER)
        presenter.a3(this)
        clickDebouncer = bz0()
        // The flow data is read before the user registration is requested, so the plan is
        // available once the form is bound.
        readPurchaseFlowData()
        presenter.getUserRegistration()
    }

    private fun publishFlowStartEvent() {
        // Posted only from onSubscriptionCreated, before the analytics event and navigation.
        rxBus.post(BackPressedEvent())
    }

    override fun onUserRegistrationLoaded(data: UserRegistration) {
        setupVatFields(data)
        fillBillingFields(data)

        // Bound only after the fields are set up, and it starts disabled until
        // updateContinueEnabled finds all six fields valid.
        bindContinueButton()
    }

    public override fun onAuthenticate() {
        // When a() is true the biometric prompt runs and b() follows it; otherwise submission goes
        // straight to submitOrShowError.
        if (biometricsHandler.a()) {
            performBiometricsAuthorization()
            biometricsHandler.b()
        } else {
            submitOrShowError()
        }
    }

    override fun onPrePurchaseLoaded(prePurchaseResponse: SubscriptionsPrePurchaseResponse) {
        // The value returned by g replaces the stored flow data; if the flow data was null it
        // stays null.
        purchaseFlowData = purchaseFlowData?.g(prePurchaseResponse)
    }

    private fun setupVatFields(data: UserRegistration) {
        val options = EOSKeyValueRepository.e(sorted = false).map {
            Choice(it.value, it.key)
        }
        // When the user's stored value matches no choice id, the dropdown starts with nothing
        // selected and Continue stays disabled until a country is picked.
        val selected = options.firstOrNull { it.id == data.e().value }
        binding.registrationVatCountry.setup(
            Config(
                choices = options,
                selectedChoiceId = selected?.id,
                isRequired = true,
                isSearchable = false,
                onChoiceSelected = ::selectCountry
            )
        )
        // Null values from the user registration become empty text, here and for each billing
        // field.
        setupTextField(binding.registrationVatNumber, data.f() ?: "")
    }

    private fun fillBillingFields(data: UserRegistration) {
        setupTextField(binding.registrationBillingName, data.c() ?: "")
        setupTextField(binding.registrationBillingAddress, data.a() ?: "")
        setupTextField(binding.registrationBillingPostalCode, data.d() ?: "")
        setupTextField(binding.registrationBillingCity, data.b() ?: "")
    }

    private fun selectCountry(fieldComponent: FormDropDownFieldComponent, choice: Choice?) {
        // A cleared selection or a choice without an id is ignored, so no analytics event is sent
        // and Continue is not rechecked.
        if (choice != null && choice.id != null) {
            analyticsTracker.a(CountrySelectedEvent(choice.id))
            updateContinueEnabled()
        }
    }

    private fun setupTextField(field: FormTextFieldComponent, inputText: String) {
        // Every text field is required and validated by the single validator that the field itself
        // supplies through f().
        val config = FormTextFieldComponent.Config(
            inputText = inputText,
            isRequired = true,
            validators = listOf(field.f()),
            isPassword = false,
            onValueChanged = { formTextFieldComponent, _ ->
                formTextFieldComponent.m()
                updateContinueEnabled()
            }
        )
        // The onValueChanged callback calls m() on the component before recomputing Continue, so
        // each keystroke re-evaluates all six fields.
        field.setup(config)
    }

    override fun onTooManyAttempts() {
        showError(getString(R.string.biometrics_auth_too_many_attempts_message))
    }

    override fun onExit() {
        super.onExit()
        // Also reached from the contact-info panel's confirm button, after the finish event has
        // been posted.
        navigator.c(this, LifecycleEvent.ACTIVITY_EXIT)
    }

    override fun setVatDataEditable(vatDataEditable: Boolean) {
        binding.registrationVatCountry.setFieldEnabled(vatDataEditable)
        binding.registrationVatNumber.setFieldEnabled(vatDataEditable)
    }

    private fun bindContinueButton() {
        // The click handler reads the form at click time and calls the presenter only when a
        // country is selected and the flow data has a plan; otherwise the click does nothing.
        clickDebouncer?.debouncedSubscribe(binding.continueButton) {
            val vatCountryId: String? = binding.registrationVatCountry.selectedChoice?.id
            val vatNumber = binding.registrationVatNumber.inputText
            val plan = purchaseFlowData?.d()

            if (vatCountryId != null && plan != null) {
                presenter.r1(plan, vatCountryId, vatNumber)
            }
        }
        setContinueEnabled(false)
    }

    override fun setContinueEnabled(enabled: Boolean) {
        binding.continueButton.isEnabled = enabled
    }

    /**
     * Teardown order: presenter, then debouncer, then bus, with super.onDestroy last.
     */
    override fun onDestroy() {
        presenter.onDestroy()
        clickDebouncer?.disposeSafely()
        clickDebouncer = null
        rxBus.onDestroy()
        super.onDestroy()
    }

    /**
     * Can run from both the confirmation sheet's close listener and its primary button, as the
     * comment there notes.
     */
    override fun onSubscriptionCreated(subscriptionId: String) {
        publishFlowStartEvent()
        analyticsTracker.b(SubscriptionCompletedEvent())
        // PUSH_AND_CLEAR_TOP navigates away with the back stack cleared, carrying the new
        // subscription id in a Created event.
        navigator.b(this, PlanAnalyticsEvent.Created(subscriptionId), NavigationMode.PUSH_AND_CLEAR_TOP)
    }

    override fun showPaymentConfirmation(subscriptionDetail: SubscriptionDetail) {
        val title = String.format(stringProvider.getString(R.string.subscriptions_payment_confirmation_success_info_panel_title_label), subscriptionDetail.plan.name)
        // The second argument comes from the flow data and is null when there is no flow data.
        val startDateFormatted = DateFormatting.Formatter.e(subscriptionDetail.startDate.value, purchaseFlowData?.e()?.c())
        val content = String.format(stringProvider.getString(R.string.subscriptions_payment_confirmation_success_info_panel_content_label), startDateFormatted)
        // Both the close listener and the primary button call onSubscriptionCreated. The primary
        // button's handler also dismisses the sheet.
        val bottomSheet: BottomSheet = DialogFactory.e(
            title,
            content,
            primaryButton =
            InfoPanelButtons.ButtonSpec(
                text = stringProvider.getString(R.string.subscriptions_payment_confirmation_success_info_panel_action_button),
                onClick = { bottomSheet ->
                    bottomSheet.dismiss()
                    onSubscriptionCreated(subscriptionDetail.id)
                }
            ),
            onCloseButtonClickListener = {
                onSubscriptionCreated(subscriptionDetail.id)
            }
        )
        bottomSheet.show(supportFragmentManager, PAYMENT_CONFIRMATION_INFO_PANEL_TAG)
    }

    override fun showPaymentError(errorMessage: String?) {
        val title = getString(R.string.subscriptions_billinginformation_payment_error_info_panel_title_label)
        // A null message from the presenter falls back to the generic error text.
        val content = errorMessage ?: getString(R.string.common_generic_error)
        val actionButtonText = getString(R.string.common_confirm_button)
        val bottomSheet: BottomSheet = DialogFactory.g(
            title,
            content,
            primaryButton =
            InfoPanelButtons.ButtonSpec(
                text = actionButtonText,
                onClick = { bottomSheet ->
                    bottomSheet.dismiss()
                }
            ),
            onCloseButtonClickListener = {}
        )
        // Unlike the confirmation sheet, error and transaction panels use showSafely; closing the
        // error sheet runs the empty close listener and nothing more.
        bottomSheet.showSafely(supportFragmentManager, ERROR_INFO_PANEL_TAG)
    }

    override fun showTransactionDetails(transactionsViewModel: TransactionsViewModel) {
        val bottomSheet = DialogFactory.o(
            context = stringProvider,
            text =  transactionsViewModel.d(),
            boldedTexts =  transactionsViewModel.c(),
            primaryButtonText =  transactionsViewModel.b(),
            onPrimaryButtonClickListener = { dialog ->
                dialog.dismiss()
                submitRegistration()
                presenter.E0(purchaseFlowData)
            },
        )
        bottomSheet.showSafely(supportFragmentManager, TRANSACTION_DETAILS_FRAGMENT_TAG)
    }

    private fun submitRegistration() {
        val vatCountryId: String? = binding.registrationVatCountry.selectedChoice?.id
        val vatNumber = binding.registrationVatNumber.inputText
        val name = binding.registrationBillingName.inputText
        val registration = SubscriptionRegistration(
            vatCountryId,
            vatNumber,
            name,
            Address(binding.registrationBillingAddress.inputText,
                binding.registrationBillingCity.inputText,
                binding.registrationBillingPostalCode.inputText,
                binding.registrationVatCountry.selectedChoice?.id)
        )
        purchaseFlowData?.f(registration)
    }

    override fun updateContinueEnabled() {
        // all stops at the first field whose a() is false, so one failing field is enough to
        // disable Continue.
        val allFieldsValid = listOf<ValidatedField>(
            binding.registrationVatCountry,
            binding.registrationVatNumber,
            binding.registrationBillingName,
            binding.registrationBillingAddress,
            binding.registrationBillingPostalCode,
            binding.registrationBillingCity
        ).all { it.a() }
        setContinueEnabled(allFieldsValid)
    }

    override fun submitOrShowError() {
        // Focus is cleared before submitting.
        clearFocus()
        val data = purchaseFlowData
        if (data == null) {
            showGenericError()
        } else {
            presenter.n1(data)
        }
    }

    override fun enableContinue() {
        setContinueEnabled(true)
    }

    override fun showContactInfoPanel() {
        analyticsTracker.a(ContactInfoPanelOpenedEvent())
        // Dismissing logs an event and closes only the panel; confirming posts CloseRequestedEvent
        // and then exits the activity.
        val bottomSheet = ContactInfoPanelFactory.b(
            context = stringProvider,
            onDismiss = { bottomSheet ->
                analyticsTracker.a(ContactInfoPanelDismissedEvent())
                bottomSheet.dismiss()
            },
            onConfirmButtonClick = {
                analyticsTracker.b(ContactInfoConfirmedEvent())
                publishFlowFinishEvent()
                onExit()
            }
        )
        bottomSheet.show(this.supportFragmentManager, "contact_info_panel_tag")
    }

    private fun publishFlowFinishEvent() {
        rxBus.post(CloseRequestedEvent())
    }

    private fun readPurchaseFlowData() {
        // From API 33 (TIRAMISU) the typed overload is used; older versions use the untyped call
        // with a safe cast, which turns a wrong type into null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(ScreenArgumentKey.SUBSCRIPTIONS_PURCHASE_FLOW_DATA.key, PurchaseFlowData::class.java)
        } else {
            intent.getSerializableExtra(ScreenArgumentKey.SUBSCRIPTIONS_PURCHASE_FLOW_DATA.key) as? PurchaseFlowData
        }?.let { purchaseFlowData = it }
    }

    /**
     * Tags under which the bottom sheets are added to the fragment manager.
     */
    companion object {
        private const val PAYMENT_CONFIRMATION_INFO_PANEL_TAG = "payment_confirmation_info_panel_tag"
        private const val ERROR_INFO_PANEL_TAG = "ERROR_INFO_PANEL_TAG"
        private const val TRANSACTION_DETAILS_FRAGMENT_TAG = "TRANSACTION_DETAILS_FRAGMENT_TAG"
    }
}
