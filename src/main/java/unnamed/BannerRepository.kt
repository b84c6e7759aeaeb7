package unnamed

import android.content.ContentResolver
import android.provider.Settings
import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse

class BannerRepository(private val campaignsFacade: CampaignRepository2,
                       private val paymentMethodsFacade: PaymentMethodsFacade,
                       private val remoteConfigsProcess: RemoteConfigSource,
                       private val rgpdPrivacyProcess: PrivacyTermsRepository4,
                       private val preferences: ScreenComponents,
                       mainThread: fV1,
                       executorThread: fV1) : CampaignRepository, BasePresenter(mainThread, executorThread) {

    /**
     * A getter, so every read builds a new chain around getCampaigns; the work runs on the
     * executor thread and results arrive on the main thread.
     */
    override val campaigns: q22<Resource2<List<CampaignViewModel>>>
        get() = vT1.c { campaignsFacade.getCampaigns() }
                .m { toResource(it) }
                .u(executorThread())
                .n(mainThread())

    /**
     * The account status's data becomes the banner type, and loadedCampaigns may be null.
     */
    override fun syncCampaigns(loadedCampaigns: List<CampaignViewModel>?): q22<PendingActionsModel> =
            paymentMethodsFacade.accountStatus
                    .m { toBannerState(loadedCampaigns, it.data) }
                    .u(executorThread())
                    .n(mainThread())


    override fun getCampaignDetails(campaignId: String): q22<Resource2<CampaignActivation2>> =
            vT1.c { campaignsFacade.getCampaignDetails(campaignId) }
                    .m { toResource(it) }
                    .u(executorThread())
                    .n(mainThread())

    private fun toBannerState(loadedCampaigns: List<CampaignViewModel>?, bannerType: EOSAccountStatus): PendingActionsModel {
        //if loading the campaigns causes an error
        // the control shouldn't be shown
        val campaignToShowUser = findEligibleCampaign(loadedCampaigns ?: emptyList())

        // The campaign is null when none is eligible, but the banner type is still passed through.
        return PendingActionsModel(campaignToShowUser, bannerType)
    }

    override fun hasPendingTerms(): Boolean = paymentMethodsFacade.hasPendingTerms()

    override fun getPreferencesByType(): Map<RemoteConfigKey2, List<MenuItemModel>> = remoteConfigsProcess.remoteConfigHomeMenu

    override fun isPrivacyTermsAccepted(): Boolean{
        val maxVehicles = remoteConfigsProcess.maxVehicles
        val time = preferences.bookingState.date
        // True only once the current UTC time is past the stored date shifted by plusPeriod using
        // the remote-config value.
        return Clock.instance.nowUtc().toLocalDateTime().isAfter(plusPeriod(time, maxVehicles))
    }

    override fun hasContentAccess(contentResolver: ContentResolver): Boolean =
            Settings.Global.getInt(contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) == 1

    override fun dismissCampaign(campaignId: String) {
        campaignsFacade.clearCampaign(campaignId)
    }

    override fun getCampaign(campaignId: String): q22<Resource2<CampaignViewModel>> = vT1.c { campaignsFacade.getCampaign(campaignId) }
            .m { toResource(it) }
            .u(executorThread())
            .n(mainThread())

    override fun clearCache() {
        paymentMethodsFacade.clearCache()
    }

    override fun getPrivacyTerms(): q22<Resource2<EOSPrivacyTermListResponse>> =
            rgpdPrivacyProcess.getPrivacyTerms()
                    .u(executorThread())
                    .n(mainThread())

    override fun refresh() {
        // This stores the moment that isPrivacyTermsAccepted compares against.
        preferences.bookingState.date = Clock.instance.nowUtc().toLocalDateTime()
    }

    override fun getPreferredLanguage(): String? = preferences.paymentState.account?.name

    private fun findEligibleCampaign(campaigns: List<CampaignViewModel>): CampaignViewModel? {
        // This picks the first campaign the facade reports active. It returns null on an empty
        // list or when none is active.
        return campaigns.firstOrNull { !campaignsFacade.isCampaignActive(it.id).not() }
    }
}
