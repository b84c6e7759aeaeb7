package unnamed

/**
 * The countries a customer's VAT may belong to.
 */
interface CustomerMapper {
    fun getCountries(): List<CountryOption>
}
