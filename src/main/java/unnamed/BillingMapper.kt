package unnamed

/**
 * The account's billing details between the API model and the app's [EOSBillingDetail]; the fiscal
 * id travels inside the API model's fiscal info.
 */
object BillingMapper {

    fun toDomain(billing: EOSBillingDetailApiModel): EOSBillingDetail = EOSBillingDetail(
        token = billing.token,
        accountId = billing.accountId,
        name = billing.name,
        fiscalId = billing.fiscalInfo?.id,
        address = billing.address,
        city = billing.city,
        county = billing.county,
        countryCode = billing.countryCode,
        vatCountryCode = billing.vatCountryCode,
        zip = billing.zip,
    )

    fun toApi(billing: EOSBillingDetail): EOSBillingDetailApiModel = EOSBillingDetailApiModel(
        token = billing.getToken(),
        accountId = billing.getAccountId(),
        name = billing.getName(),
        fiscalInfo = billing.getFiscalId()?.let { EOSFiscalInfoApiModel(id = it) },
        address = billing.getAddress(),
        city = billing.getCity(),
        county = billing.getCounty(),
        countryCode = billing.getCountryCode(),
        vatCountryCode = billing.getVatCountryCode(),
        zip = billing.getZip(),
    )
}
