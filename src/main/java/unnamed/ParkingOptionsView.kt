/*
 * Screen contract for parking options. It mixes paired show and hide calls for sections, location
 * errors, the map and errors with one-off displays of campaigns, privacy terms, routing, charging
 * status and the account name.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse
import com.solvezo.empark.data.enums.EOSTermsType

interface ParkingOptionsView : BaseScreenView, LoadingView {
    fun showProgress()
    fun hideProgress()
    fun showEmptyState()
    fun showRetry()
    fun showSections(sectionModels: List<ViewModelBase>)
    fun showOptionSections(offStreetSectionModels: List<MenuItemModel>, otherOptionsSectionModels: List<MenuItemModel>)
    fun hideSections()
    fun showNoNetwork()
    fun showRefresh()
    fun showAccountName(accountName: String?)
    fun showCampaignId(campaignId: String)
    fun showStatus(statusViewModel: ChargingSessionStatusViewModel)

    fun showCampaigns(campaigns: List<CampaignViewModel>)

    /**
     * Coordinates may be null, as may the account name.
     */
    fun showCoordinates(coordinates: LatLngCoordinates?)
    fun showLocationError()
    fun hideLocationError()
    fun showMap()
    fun hideMap()

    fun showCampaign(campaign: CampaignViewModel)
    fun showSelection(model: BannerModel)
    fun showPrivacyTerms(privacyTerms: EOSPrivacyTermListResponse, termToAccept: EOSTermsType)
    fun dismiss()
    /**
     * Among the members declared here, this is the only one that returns a value rather than just
     * updating the screen.
     */
    fun isLoading(): Boolean
    fun showRouting(routingInformation: RoutingInfo)
    fun showError()
    fun hideError()
    fun showSuccess()
}
