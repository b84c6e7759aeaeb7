package unnamed

interface CountryFilterListener : BaseView2 {
    /**
     * The filter is passed as an integer code.
     */
    fun setCountryFilter(countryFilter: Int)
}
