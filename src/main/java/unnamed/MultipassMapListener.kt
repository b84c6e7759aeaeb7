package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates

/**
 * What the multipass map fragment asks of the screen that hosts it.
 */
interface MultipassMapListener {
    fun onBalanceSelected(balance: MultipassBalanceViewModel)
    fun showMultipassInfoPanel()
    fun setSearchDelegate(searchDelegate: SearchDelegate?)
    fun showSearchResults(markers: List<MultipassMarker>, searchQuery: String?, userLatLngCoordinates: LatLngCoordinates?)
    fun onProductSelected(productSelection: MultipassProductSelectionViewModel)
}

/**
 * Presenter of the multipass map screen (MultipassMapActivity); the map fragment has its own.
 */
interface MultipassMapPresenter {
    fun attach(view: MultipassMapListener)
    fun refresh()
    fun onInfoPanelDismissed()
    fun onDestroy()
}

/**
 * [MultipassMapPresenter] that opens the multipass info panel by itself until the user has once
 * dismissed it (kept as the MULTIPASS feature onboarding flag).
 */
class MultipassMapPresenterImpl(private val sharedPreferences: PreferenceStores) : MultipassMapPresenter {

    private var view: MultipassMapListener? = null

    override fun attach(view: MultipassMapListener) {
        this.view = view
    }

    override fun refresh() {
        if (!sharedPreferences.sessionPreferences.isOnboardingShown(FeatureType.MULTIPASS)) {
            view?.showMultipassInfoPanel()
        }
    }

    override fun onInfoPanelDismissed() {
        sharedPreferences.sessionPreferences.markOnboardingShown(FeatureType.MULTIPASS)
    }

    override fun onDestroy() {
        view = null
    }
}
