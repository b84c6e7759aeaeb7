/*
 * Declares operations to load, look up, sync and dismiss campaigns and to clear or refresh them,
 * alongside queries for privacy terms, preferences, language and content access.
 */
package unnamed


import io.reactivex.Single
import android.content.ContentResolver

import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse

/**
 * Campaign and privacy-term data come back as Singles wrapped in Resource, while flags and
 * preferences are read directly.
 */
interface CampaignRepository {

    val campaigns: Single<Resource<List<CampaignViewModel>>>
    fun isPrivacyTermsAccepted(): Boolean
    fun getPrivacyTerms(): Single<Resource<EOSPrivacyTermListResponse>>
    fun getPreferencesByType(): Map<MenuGroup, List<MenuItemModel>>
    fun getPreferredLanguage(): String?

    fun syncCampaigns(loadedCampaigns: List<CampaignViewModel>?): Single<PendingActionsModel>
    /**
     * Takes the campaign's id; the detail variant below returns a different model for the same id.
     */
    fun getCampaign(campaignId: String): Single<Resource<CampaignViewModel>>
    fun getCampaignDetails(campaignId: String): Single<Resource<CampaignActivationVSO>>
    /**
     * The caller supplies the ContentResolver used for this check.
     */
    fun hasContentAccess(contentResolver: ContentResolver): Boolean
    fun hasPendingTerms(): Boolean
    fun dismissCampaign(campaignId: String)
    fun clearCache()
    fun refresh()
}
