package unnamed

import com.solvezo.empark.data.models.EOSKeyValueModel

/**
 * Screen that lists selectable countries and can show a loading state.
 */
interface CountriesView : BaseView2, LoadingView {
    fun showCountries(countries: List<EOSKeyValueModel>)
}
