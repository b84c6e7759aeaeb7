package unnamed

import com.solvezo.empark.data.models.EOSKeyValueModel

/**
 * View that shows or hides the currently selected country entry.
 */
interface GeoCenterPresenterContract : BasePresenterContract {
    fun showCurrentCountry(currentCountry: EOSKeyValueModel)

    fun hideCurrentCountry(currentCountry: EOSKeyValueModel)
}
