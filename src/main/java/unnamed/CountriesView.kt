/*
 * Screen contract that can show loading and receives countries as key-value models.
 */
package unnamed

import com.solvezo.empark.data.models.EOSKeyValueModel

interface CountriesView : BaseScreenView, LoadingView {
    fun showCountries(countries: List<EOSKeyValueModel>)
}
