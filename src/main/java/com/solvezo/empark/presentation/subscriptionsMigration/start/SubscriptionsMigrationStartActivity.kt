/*
 * Screen that collects a VAT country, a VAT number and acceptance of terms for a subscriptions
 * migration, then hands the completed form to the presenter. The presenter loads the form and
 * calls back into the view with showForm, showInfo, showDialog and cancelOperation. The activity
 * keeps a single FormModel in `form`. The field and checkbox callbacks change that model in place,
 * and each change re-checks whether the CTA button is enabled. The model is written to the
 * instance-state bundle, so a recreated screen restores what the user typed instead of loading the
 * form again.
 */
package com.solvezo.empark.presentation.subscriptionsMigration.start

import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.LabeledCheckBoxComponent
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent
import javax.inject.Inject
import unnamed.ActivityResultHelper
import unnamed.ActivityRoutes
import unnamed.AppBarControl
import unnamed.BaseActivity
import unnamed.BottomSheetAction
import unnamed.ClientTokenProvider
import unnamed.CloseScreenEvent
import io.reactivex.disposables.CompositeDisposable
import unnamed.SubscriptionsMigrationStartView
import unnamed.RxEventBus
import unnamed.ActionEvent
import unnamed.FormDropdownFieldState
import unnamed.FormModel
import unnamed.FormTextFieldState
import unnamed.CodeVerificationInfo
import unnamed.InfoPanelFactory
import unnamed.Link
import unnamed.LocaleUtils
import unnamed.NamedData
import unnamed.PurchaseFlowType
import unnamed.ScreenArgumentKey
import unnamed.SubscriptionMigrationStartEvent
import unnamed.SubscriptionTermsAccept
import unnamed.SubscriptionsMigrationRoute
import unnamed.SubscriptionsMigrationStartBinding
import unnamed.SubscriptionsMigrationStartPresenter
import unnamed.SubscriptionsMigrationStartScreenView
import unnamed.SubscriptionsRoute
import unnamed.ScreenPath
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.bindClick
import unnamed.disposeSafely
import unnamed.toDropDownState
import unnamed.toPaymentSummaryDto
import unnamed.toTextFieldState

class SubscriptionsMigrationStartActivity : BaseActivity(),
    SubscriptionsMigrationStartView {

    private lateinit var binding: SubscriptionsMigrationStartBinding
    /**
     * Created in onCreate and disposed and nulled in onDestroy; the click bindings in showForm use
     * ?.let, so they are skipped whenever this is null.
     */
    private var lifecycleHelper: CompositeDisposable? = null

    @Inject
    lateinit var presenter: SubscriptionsMigrationStartPresenter

    @Inject
    lateinit var rxBus: RxEventBus
    /**
     * Stays null until the presenter or a restored bundle calls showForm; while it is null the CTA
     * stays disabled and the field callbacks change nothing.
     */
    private var form: FormModel? = null

    /**
     * The help icon opens the FAQ for subscriptions through openSubscriptions; the base class may
     * replace this value through setToolbarConfig.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { stringProvider().getString(R.string.vc_title_subscriptions_migration) },
        firstControl = AppBarControl(
            icon = R.drawable.ic_help_s,
            action = { openSubscriptions() }
        )
    )

    /**
     * Receives the result of the code verification notice opened in showInfo; if the returned
     * Intent carries an operation id extra, it is passed to cancelOperation, and a null Intent or
     * a missing extra does nothing.
     */
    private val operationLauncher = ActivityResultHelper.register(this) { intent: android.content.Intent? ->
        intent?.getStringExtra(ScreenArgumentKey.OPERATION_ID.key)?.let { id ->
            cancelOperation(id)
        }
    }

    override fun createContentView(): View {
        binding = SubscriptionsMigrationStartBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before presenter or rxBus is touched, otherwise the lateinit
        // properties throw.
        TelparkApplication.appComponent().inject(this)
        subscribeToCloseEvents()
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)

        // Created before attachView so that a showForm call from the presenter can already bind
        // its clicks.
        lifecycleHelper = CompositeDisposable()
        presenter.attachView(this)
        // At this point form is still null, so this disables the CTA until a form is shown.
        updateCtaButton()

        // A recreated activity reuses the saved FormModel; if the entry is missing or of another
        // type, it falls back to loading the form, as on a first start.
        savedInstanceState?.let { bundle ->
            // The typed getSerializable overload is only available from API 33
            val formModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(KEY_FORM, FormModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(KEY_FORM) as? FormModel
            }
            if (formModel != null) {
                showForm(formModel)
            } else {
                presenter.loadForm()
            }
        } ?: run {
            presenter.loadForm()
        }

        // Runs on every onCreate, including after recreation.
        eventsFacade.dispatchNavigationEvent(SubscriptionsMigrationStartScreenView())

    }

    /**
     * Any CloseScreenEvent posted on the bus finishes this screen; the bus is released in
     * onDestroy.
     */
    private fun subscribeToCloseEvents() {
        rxBus.subscribe(CloseScreenEvent::class.java) {
            finish()
        }
    }

    /**
     * The presenter is released first, then the click subscriptions and then the bus, before the
     * base class tears down.
     */
    override fun onDestroy() {
        presenter.onDestroy()
        lifecycleHelper.disposeSafely()
        lifecycleHelper = null
        rxBus.onDestroy()
        super.onDestroy()
    }

    override fun getToolbarConfig() = toolbarConfig

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    /**
     * The components below receive values from this model, and their callbacks write back into the
     * same instance stored here. Each call binds the clicks again on lifecycleHelper.
     */
    override fun showForm(form: FormModel) {
        this.form = form
        with(binding) {
            bindVatCountryField(
                field = vatCountryField,
                fieldState = form.vatCountryState,
                choices = form.vatCountryChoices,
                isEnabled = form.isEditable
            )

            bindVatNumberField(
                field = vatNumberField,
                fieldState = form.vatNumberState,
                isEnabled = form.isEditable
            )

            bindTermsCheckBox(
                checkBox = checkBox,
                isChecked = form.isTermsAccepted
            )
            lifecycleHelper?.let {
                it.bindClick(mainContent) {
                    hideKeyboard()
                    vatNumberField.clearFocus()
                }
            }
            lifecycleHelper?.let {
                // The click reads the form property when tapped, so it submits the latest model
                // passed to showForm together with the user's edits.
                it.bindClick(ctaButton) {
                    eventsFacade.dispatchActionEvent(SubscriptionMigrationStartEvent())
                    presenter.submitForm(this@SubscriptionsMigrationStartActivity.form)
                }
            }
        }
        updateCtaButton()
    }

    override fun applyInsets() {
//        no-op
    }

    /**
     * Opens the migration search route with the operation id returned from the code verification
     * notice.
     */
    override fun cancelOperation(operationId: String) {
        navigator().navigate(this, SubscriptionsMigrationRoute.SearchRoute(operationId))
    }

    /**
     * Opens the notice with the MIGRATION flow type and waits for its result through
     * operationLauncher.
     */
    override fun showInfo(info: CodeVerificationInfo) {
        val route = SubscriptionsRoute.CodeVerificationNoticeRoute(
            type = PurchaseFlowType.MIGRATION,
            info = info.toPaymentSummaryDto()
        )
        navigator().navigateForResult(this, route, operationLauncher)
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    private fun showTermsDialog() {
        // If the locale manager reports no language, the fallback language code is used, so the
        // terms URL always gets a language value.
        val language = localeManager.getLanguage() ?: LocaleUtils.LanguageOption.getFallback().code
        val termsUrl = String.format(ClientTokenProvider.termsUrlTemplate(), language)
        navigator().navigate(this, SubscriptionsMigrationRoute.TermsAndConditionsRoute(termsUrl))
    }

    private fun bindTermsCheckBox(
        checkBox: LabeledCheckBoxComponent,
        isChecked: Boolean
    ) {
        // The link label is inserted into the full sentence so that setLinkedText can find that
        // text and make it run showTermsDialog.
        val linkedValues = Link(
            stringProvider().getString(R.string.subscriptions_migration_start_terms_acceptance_link_label)
        ) { showTermsDialog() }
        val termsLabel = String.format(
            stringProvider().getString(R.string.subscriptions_migration_start_terms_acceptance_label),
            linkedValues.label
        )
        checkBox.setLinkedText(
            text = termsLabel,
            links = listOf(linkedValues)
        )
        // The checked state is set before this listener is attached, so the value applied here
        // does not fire this listener's event or form update.
        checkBox.setChecked(isChecked)
        checkBox.setOnCheckedChangeListener {
            eventsFacade.dispatchActionEvent(SubscriptionTermsAccept())
            form?.updateTermsAccepted(it)
            updateCtaButton()
        }
    }

    private fun bindVatNumberField(
        field: FormTextFieldComponent,
        fieldState: FormTextFieldState,
        isEnabled: Boolean
    ) {
        // Every text change shows the validation errors, copies the field into the form and
        // re-checks the CTA.
        field.setup(
            setupConfig = FormTextFieldComponent.SetupConfig(
                inputText = fieldState.text,
                isEnabled = isEnabled,
                validations = listOf(
                    field.createValidation()
                ),
                errorsVisible = fieldState.errorsVisible,
                onTextChange = { updatedField, _ ->
                    updatedField.showErrors()
                    form?.updateVatNumber(updatedField.toTextFieldState())
                    updateCtaButton()
                }
            )
        )
    }

    private fun bindVatCountryField(
        field: FormDropDownFieldComponent,
        fieldState: FormDropdownFieldState,
        choices: List<FormDropDownFieldComponent.Choice>,
        isEnabled: Boolean
    ) {
        // selectedChoiceId is null when the saved state has no choice; the mandatory validation
        // applies to the selection.
        field.setup(
            setupConfig = FormDropDownFieldComponent.SetupConfig(
                choices = choices,
                selectedChoiceId = fieldState.choice?.id,
                isEnabled = isEnabled,
                validations = listOf(
                    field.mandatoryValidation()
                ),
                errorsVisible = fieldState.errorsVisible,
                onChoiceSelected = { updatedField, _ ->
                    updatedField.showErrors()
                    form?.updateVatCountry(updatedField.toDropDownState())
                    updateCtaButton()
                }
            )
        )
    }

    override fun showDialog(
        title: String,
        description: String,
        openEvent: NamedData?,
        firstActionEvent: ActionEvent?,
        secondActionEvent: ActionEvent?
    ) {
        // The open event, if any, is dispatched before the panel is shown.
        openEvent?.let {
            eventsFacade.dispatchNavigationEvent(it)
        }
        val dialog = InfoPanelFactory.error(
            title = title,
            description = description,
            firstButtonConfig = BottomSheetAction.DialogButton(
                text = stringProvider().getString(R.string.common_contact_support_button),
                clickListener = { dialog ->
                    firstActionEvent?.let {
                        eventsFacade.dispatchActionEvent(it)
                    }
                    resetNavigation()
                }
            ),
            secondButtonConfig = BottomSheetAction.DialogButton(
                text = stringProvider().getString(R.string.common_understood_button),
                clickListener = { dialog ->
                    secondActionEvent?.let {
                        eventsFacade.dispatchActionEvent(it)
                    }
                    dialog.dismiss()
                }
            ),
            dismissAction = {}
        )
        dialog.show(this.supportFragmentManager, "CONTACT_SUPPORT_PANEL_TAG")
    }

    private fun updateCtaButton() {
        // The CTA is enabled only when a form exists and reports itself complete.
        binding.ctaButton.isEnabled = form?.isComplete ?: false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A null form is saved as null, and onCreate then loads the form again; a non-null
        // FormModel must be serializable to be stored here.
        outState.putSerializable(KEY_FORM, form)
        super.onSaveInstanceState(outState)
    }

    private fun openSubscriptions() {
        navigator().navigate(
            this,
            ActivityRoutes.FaqRoute(
                ScreenPath.SUBSCRIPTIONS
            )
        )
    }

    private fun resetNavigation() {
        // Opens the support screen; the contact support button of the error panel calls this.
        intercomFacade.showSupport()
    }

    companion object {
        /**
         * Bundle key shared by onSaveInstanceState and the restore step in onCreate.
         */
        private const val KEY_FORM = "MIGRATION_START_FORM_KEY"
    }
}
