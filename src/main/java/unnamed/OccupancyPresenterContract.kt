/*
 * Presenter contract that adds country selection by country code.
 */
package unnamed

interface OccupancyPresenterContract : BasePresenterContract {
    fun selectCountry(countryCode: String)
}
