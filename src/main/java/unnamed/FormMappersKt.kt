package unnamed

import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent.Choice

/**
 * A dropdown with no choice sends a null country code or VAT country code.
 */
fun BillingForm.toPayload(): EosBillingDetailViewModel {
    return EosBillingDetailViewModel(
        token = this.token,
        accountId = this.accountId,
        name = this.name.text,
        fiscalId = this.fiscalId.text,
        address1 = this.address.text,
        city = this.city.text,
        county = this.county.text,
        countryCode = this.countryCode.choice?.label,
        vatCountryCode = this.vatCountryCode.choice?.label,
        zip = this.zip.text,
    )
}

/**
 * Null text fields become empty text. A null country code leaves its dropdown without a choice;
 * otherwise value is the code and label is its country name.
 */
fun EosBillingDetailViewModel.toFormState(): BillingForm {
    return BillingForm(
        token = this.token,
        accountId = this.accountId,
        name = FormTextFieldState(text = this.name ?: ""),
        fiscalId = FormTextFieldState(text = this.fiscalId ?: ""),
        address = FormTextFieldState(text = this.address1 ?: ""),
        city = FormTextFieldState(text = this.city ?: ""),
        county = FormTextFieldState(text = this.county ?: ""),
        countryCode = FormDropdownFieldState(
            choice = this.countryCode?.let {
                Choice(value = it, label = LocaleUtils.getCountryName(it))
            }
        ),
        vatCountryCode = FormDropdownFieldState(
            choice = this.vatCountryCode?.let {
                Choice(value = it, label = LocaleUtils.getCountryName(it))
            }
        ),
        zip = FormTextFieldState(text = this.zip ?: ""),
    )
}
