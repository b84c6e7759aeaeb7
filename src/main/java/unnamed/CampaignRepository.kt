package unnamed


import io.reactivex.Observable
import android.content.ContentResolver

import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse

/**
 * Campaign and privacy-term data come back as Observables wrapped in Resource, while flags and
 * preferences are read directly.
 */
interface CampaignRepository {

    val campaigns: Observable<Resource<List<CampaignViewModel>>>
    val isPrivacyTermsAccepted: Boolean
    val privacyTerms: Observable<Resource<EOSPrivacyTermListResponse>>
    val preferencesByType: Map<RemoteConfigKey2, List<MenuItemModel>>
    val preferredLanguage: String?

    fun syncCampaigns(loadedCampaigns: List<CampaignViewModel>?): Observable<PendingActionsModel>
    fun getCampaign(campaignId: String): Observable<Resource<CampaignViewModel>>
    fun getCampaignDetails(campaignId: String): Observable<Resource<CampaignActivation2>>
    fun hasContentAccess(contentResolver: ContentResolver): Boolean
    fun hasPendingTerms(): Boolean
    fun dismissCampaign(campaignId: String)
    fun clearCache()
    fun refresh()
}
