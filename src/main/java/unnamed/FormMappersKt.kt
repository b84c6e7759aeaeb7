/*
 * Converts billing details between the editable form state and the view model in both directions,
 * mapping text fields by value and country drop-downs by their choice id.
 */
package unnamed

import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent.Choice

/**
 * Reads each field's current text; a country field with no choice gives a null code.
 */
fun BillingForm.toPayload(): EOSBillingDetailViewModel {
    return EOSBillingDetailViewModel(
        token = this.token,
        accountId = this.accountId,
        name = this.name.text,
        fiscalId = this.fiscalNumber.text,
        address = this.address.text,
        city = this.city.text,
        county = this.region.text,
        // The code is the choice's id; its caption is the country name.
        countryCode = this.country.choice?.id,
        vatCountryCode = this.fiscalCountry.choice?.id,
        zip = this.zipCode.text,
    )
}

/**
 * Null strings become empty text, so a round trip through toPayload returns "" rather than null
 * for those fields.
 */
fun EOSBillingDetailViewModel.toFormState(): BillingForm {
    return BillingForm(
        token = this.token,
        accountId = this.accountId,
        name = FormTextFieldState(text = this.name ?: ""),
        fiscalNumber = FormTextFieldState(text = this.fiscalId ?: ""),
        address = FormTextFieldState(text = this.address ?: ""),
        city = FormTextFieldState(text = this.city ?: ""),
        region = FormTextFieldState(text = this.county ?: ""),
        country = FormDropdownFieldState(
            choice = this.countryCode?.let {
                // The caption is rebuilt from the code with LocaleUtils.getCountryName; a null
                // code leaves the drop-down with no choice.
                Choice(id = it, caption = LocaleUtils.getCountryName(it))
            }
        ),
        fiscalCountry = FormDropdownFieldState(
            choice = this.vatCountryCode?.let {
                Choice(id = it, caption = LocaleUtils.getCountryName(it))
            }
        ),
        zipCode = FormTextFieldState(text = this.zip ?: ""),
    )
}
