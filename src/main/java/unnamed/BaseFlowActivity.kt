package unnamed

import android.app.Activity
import android.view.View
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent

/**
 * The billing step of a purchase flow: a form with the customer's invoice data, filled by
 * showBillingDetails. Its button calls onConfirmBilling once every field is valid, and flowOrigin
 * is the customer that the form holds then.
 */
abstract class BaseFlowActivity : BaseActivity() {

    private lateinit var binding: ActivityBillingBinding

    private var billing: SubscriptionBillingViewModel? = null

    override fun createContentView(): View {
        binding = ActivityBillingBinding.inflate(layoutInflater)
        // The form asks for no region and no postal country.
        binding.regionField.visibility = View.GONE
        binding.countryField.visibility = View.GONE
        binding.saveButton.setOnClickListener { confirmBilling() }
        setupView()
        return binding.root
    }

    override fun applyInsets() {}

    protected abstract fun setupView()

    abstract fun onConfirmBilling()

    abstract fun onBillingFinished()

    /** Leaving the screen goes through onFinishActivity, which subclasses extend. */
    override fun onActivityExit() = onFinishActivity()

    open fun onFinishActivity() = super.onActivityExit()

    /** Ends this step, telling the screen that opened it whether the flow was completed. */
    fun finishFlow(completed: Boolean) {
        setResult(if (completed) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        finish()
    }

    open fun showBillingDetails(billing: SubscriptionBillingViewModel) {
        this.billing = billing
        bindTextField(binding.nameField, billing.name, true)
        bindTextField(binding.fiscalNumberField, billing.vatNumber, billing.isVatInfoEditable)
        binding.fiscalCountryField.setup(
            FormDropDownFieldComponent.SetupConfig(
                choices = billing.vatCountrySelection.options.map { FormDropDownFieldComponent.Choice(it.code, it.name) },
                selectedChoiceId = billing.vatCountrySelection.selected?.code,
                isEnabled = billing.isVatInfoEditable,
                validations = listOf(binding.fiscalCountryField.mandatoryValidation()),
                errorsVisible = false
            )
        )
        bindTextField(binding.addressField, billing.street, true)
        bindTextField(binding.zipCodeField, billing.postalCode, true)
        bindTextField(binding.cityField, billing.city, true)
    }

    /** The customer as the form holds it; the phone number is the one the billing details gave. */
    fun flowOrigin(): SubscriptionCustomer = SubscriptionCustomer(
        vatCountryCode = binding.fiscalCountryField.selectedChoice?.id.orEmpty(),
        vatNumber = binding.fiscalNumberField.toTextFieldState().text,
        name = binding.nameField.toTextFieldState().text,
        street = binding.addressField.toTextFieldState().text,
        postalCode = binding.zipCodeField.toTextFieldState().text,
        city = binding.cityField.toTextFieldState().text,
        cellPhoneNumber = billing?.cellPhoneNumber
    )

    private fun bindTextField(field: FormTextFieldComponent, text: String?, enabled: Boolean) =
        field.setup(
            FormTextFieldComponent.SetupConfig(
                inputText = text.orEmpty(),
                isEnabled = enabled,
                validations = listOf(field.createValidation()),
                errorsVisible = false
            )
        )

    private fun confirmBilling() {
        val fields = listOf(
            binding.nameField,
            binding.fiscalNumberField,
            binding.addressField,
            binding.zipCodeField,
            binding.cityField
        )
        // Every field shows its errors, so the user sees all invalid fields at once.
        fields.forEach { it.showErrors() }
        binding.fiscalCountryField.showErrors()
        if (fields.all { it.isValid() } && binding.fiscalCountryField.isValid()) onConfirmBilling()
    }
}
