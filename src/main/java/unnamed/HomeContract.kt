/*
 * Declares the calls the home screen makes on its presenter on top of BasePresenterContract:
 * lifecycle hooks, campaign handling, data reloads, location hints and map taps.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.model.LatLng

/**
 * What the home screen asks of its presenter (HomeModule provides HomePresenter as this).
 */
interface HomeContract : BasePresenterContract {
    fun onPause()
    fun maybeShowLocationHint()
    fun dismissCampaign(campaignId: String)
    fun showPendingCampaign()
    fun reloadData()
    fun resetData()
    /**
     * The return type is nullable, so callers must handle a null URL.
     */
    fun getPendingActionUrl(): String?
    fun handleRouteModel(model: BaseViewModel?)
    fun refreshAll()
    fun activatePromotion(campaignId: String)
    fun loadOwnedCampaigns()
    fun isUserLoggedIn(): Boolean
    fun initialize()
    fun observeProducts()
    /**
     * Takes a FragmentActivity rather than a plain Context.
     */
    fun onAttachContext(context: FragmentActivity)
    fun stopLocationReminder()
    fun onMapClick(latLng: LatLng)
    fun loadCampaignInfo(campaignId: String)
}
