package unnamed

import com.solvezo.empark.data.models.EOSKeyValueModel

/**
 * Presenter that loads the regions of the currently selected country, fresh or cached.
 */
interface GeoCenterPresenterContract : BasePresenterContract {
    fun showCurrentCountry(currentCountry: EOSKeyValueModel)

    fun hideCurrentCountry(currentCountry: EOSKeyValueModel)
}
