package unnamed

/**
 * The countries a customer's VAT may belong to: those the account's billing data offers
 * (LocaleUtils' country list without the client's excluded codes).
 */
class VatCountries : CustomerMapper {
    override fun getCountries(): List<CountryOption> =
        LocaleUtils.getCountries(ClientTokenProvider.countryCodes(), true).map { CountryOption(it.value, it.key) }
}
