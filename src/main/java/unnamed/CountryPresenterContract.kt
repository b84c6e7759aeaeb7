/*
 * Extends the base presenter contract with a setter for an integer country filter.
 */
package unnamed

interface CountryPresenterContract : BasePresenterContract {
    fun setCountryFilter(countryFilter: Int)
}
