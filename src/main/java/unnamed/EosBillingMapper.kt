/*
 * Copies billing details between the data-layer EOSBillingDetail and the form's view model, in
 * both directions. The two functions are mirror images over the same ten fields.
 */
package unnamed

/**
 * Converts billing details between the data layer's EOSBillingDetail and the billing form's
 * EOSBillingDetailViewModel, field by field.
 */
object EosBillingMapper {
    /**
     * Reads each field through the detail's getters, with no field checked or defaulted here.
     */
    fun toViewModel(detail: EOSBillingDetail): EOSBillingDetailViewModel = EOSBillingDetailViewModel(
        token = detail.getToken(),
        accountId = detail.getAccountId(),
        name = detail.getName(),
        fiscalId = detail.getFiscalId(),
        address = detail.getAddress(),
        city = detail.getCity(),
        county = detail.getCounty(),
        countryCode = detail.getCountryCode(),
        vatCountryCode = detail.getVatCountryCode(),
        zip = detail.getZip()
    )

    /**
     * The reverse of toViewModel, mapping the same fields back by name.
     */
    fun toDetail(viewModel: EOSBillingDetailViewModel): EOSBillingDetail = EOSBillingDetail(
        token = viewModel.token,
        accountId = viewModel.accountId,
        name = viewModel.name,
        fiscalId = viewModel.fiscalId,
        address = viewModel.address,
        city = viewModel.city,
        county = viewModel.county,
        countryCode = viewModel.countryCode,
        vatCountryCode = viewModel.vatCountryCode,
        zip = viewModel.zip
    )
}
