package unnamed

interface CountryFilterListener : BaseView {
    /**
     * The filter is passed as an integer code.
     */
    fun setCountryFilter(countryFilter: Int)
}
