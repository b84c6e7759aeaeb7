/*
 * Backs the campaign banner and several settings checks by wrapping campaign, payment-method,
 * remote-config, privacy and preference sources behind CampaignRepository. Suspend facade calls
 * become Singles through rxSingle, and the private toResource helper turns each DataResult into a
 * Resource with an OK or ERROR code. syncCampaigns pairs the first active campaign from an already
 * loaded list with the first debt-info emission. refresh stores the current UTC time as the date
 * that isPrivacyTermsAccepted later measures from.
 */
package unnamed

import android.content.ContentResolver
import android.provider.Settings
import com.solvezo.empark.data.api.common.errors.EOSApiError
import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse
import io.reactivex.Scheduler
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

/**
 * Every Single here subscribes on executorThread() and delivers on mainThread(), both taken from
 * BaseInteractor.
 */
class BannerRepository(private val campaignsFacade: CampaignsFacade,
                       private val paymentMethodsFacade: PaymentMethodsFacade,
                       private val remoteConfigsProcess: RemoteConfigSource,
                       private val rgpdPrivacyProcess: PrivacyTermsProcess,
                       private val preferences: PreferenceStores,
                       mainThread: Scheduler,
                       executorThread: Scheduler) : CampaignRepository, BaseInteractor(mainThread, executorThread) {

    /**
     * This is a getter, so each read builds a fresh Single, and the facade is called again on
     * every subscription.
     */
    override val campaigns: Single<Resource<List<CampaignViewModel>>>
        get() = rxSingle { campaignsFacade.getCampaigns() }
                .map { it.toResource { campaigns -> campaigns } }
                .subscribeOn(executorThread())
                .observeOn(mainThread())

    /**
     * firstOrError keeps only the first debt-info emission, and the Single fails with
     * NoSuchElementException if that stream completes empty; the emission's data becomes the
     * AccountStatus.
     */
    override fun syncCampaigns(loadedCampaigns: List<CampaignViewModel>?): Single<PendingActionsModel> =
            paymentMethodsFacade.fetchDebtInfo().firstOrError()
                    .map { toBannerState(loadedCampaigns, it.data) }
                    .subscribeOn(executorThread())
                    .observeOn(mainThread())


    override fun getCampaignDetails(campaignId: String): Single<Resource<CampaignActivationVSO>> =
            rxSingle { campaignsFacade.getCampaignDetails(campaignId) }
                    .map { it.toResource { activation -> activation } }
                    .subscribeOn(executorThread())
                    .observeOn(mainThread())

    private fun toBannerState(loadedCampaigns: List<CampaignViewModel>?, bannerType: AccountStatus?): PendingActionsModel {
        //if loading the campaigns causes an error
        // the control shouldn't be shown
        val campaignToShowUser = findEligibleCampaign(loadedCampaigns ?: emptyList())

        return PendingActionsModel(campaignToShowUser, bannerType)
    }

    override fun hasPendingTerms(): Boolean = paymentMethodsFacade.isCacheStale()

    override fun getPreferencesByType(): Map<MenuGroup, List<MenuItemModel>> = remoteConfigsProcess.getRemoteConfigHomeMenu()

    override fun isPrivacyTermsAccepted(): Boolean{
        val maxVehicles = remoteConfigsProcess.getMaxVehicles()
        val time = preferences.localNotificationStates.getPermissionRequestShownDate()
        // True once now passes the stored date plus getMaxVehicles() days: a stored date of the
        // 1st at 10:00 with a value of 3 turns true after the 4th at 10:00, and refresh moves that
        // start.
        return DateTimeFormats.Clock.nowUtc().toLocalDateTime().isAfter(time.plusDays(maxVehicles.toLong()))
    }

    override fun hasContentAccess(contentResolver: ContentResolver): Boolean =
            Settings.Global.getInt(contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) == 1

    override fun dismissCampaign(campaignId: String) {
        campaignsFacade.clearCampaign(campaignId)
    }

    override fun getCampaign(campaignId: String): Single<Resource<CampaignViewModel>> = rxSingle { campaignsFacade.getCampaign(campaignId) }
            .map { it.toResource { data -> data } }
            .subscribeOn(executorThread())
            .observeOn(mainThread())

    override fun clearCache() {
        paymentMethodsFacade.markCacheRefreshed()
    }

    override fun getPrivacyTerms(): Single<Resource<EOSPrivacyTermListResponse>> =
            rgpdPrivacyProcess.getPrivacyTerms().firstOrError()
                    .subscribeOn(executorThread())
                    .observeOn(mainThread())

    override fun refresh() {
        preferences.localNotificationStates.setPermissionRequestShownDate(DateTimeFormats.Clock.nowUtc().toLocalDateTime())
    }

    override fun getPreferredLanguage(): String? = preferences.accountHolder.getAccount()?.name

    private fun findEligibleCampaign(campaigns: List<CampaignViewModel>): CampaignViewModel? {
        // Picks the first campaign in list order that the facade reports active; an empty list or
        // no active campaign gives null.
        return campaigns.firstOrNull { !campaignsFacade.isCampaignActive(it.id).not() }
    }

    /** A success becomes an OK resource with its data; a failure an ERROR resource with none. */
    private fun <T, R> DataResult<T>.toResource(mapper: (T) -> R?): Resource<R> = when (this) {
        is DataResult.Success -> Resource(ResultCode.OK, mapper(dataValue))
        is DataResult.Failure -> Resource(ResultCode.ERROR, error = error?.let { EOSApiError(it.type.id(), it.userMessage) })
    }
}
