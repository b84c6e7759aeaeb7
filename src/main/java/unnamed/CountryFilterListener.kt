package unnamed

interface CountryFilterListener : BasePresenterContract {
    /**
     * The filter is passed as an integer code.
     */
    fun setCountryFilter(countryFilter: Int)
}
