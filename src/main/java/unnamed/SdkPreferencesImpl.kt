/*
 * Adapts the app's preference stores to the SDK's store interfaces. Some members hand over an app
 * store as it is, and others wrap it in small objects. Campaign dates convert between kotlinx and
 * java.time LocalDateTime in each direction. Values taken from the account read the stored account
 * on each access, so they are null while no account is stored.
 */
package unnamed

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toKotlinLocalDateTime

/**
 * The SDK's stores ([SdkPreferences]) over the app's preferences ([PreferenceStores]).
 */
class SdkPreferencesImpl(private val sharedPreferences: PreferenceStores) : SdkPreferences {

    /**
     * Reads through to the campaign store on every access and keeps no copy of its own.
     */
    override val shownCampaigns: CampaignShownStore = object : CampaignShownStore {
        override val shownCampaignIds: Set<String> get() = sharedPreferences.campaignShownStore.getShownCampaignIds()
        override val shownDate: LocalDateTime? get() = sharedPreferences.campaignShownStore.getShownDate()?.toKotlinLocalDateTime()
        override fun setShownDate(shownDate: LocalDateTime) = sharedPreferences.campaignShownStore.setShownDate(shownDate.toJavaLocalDateTime())
        override fun addShownCampaign(campaignId: String) = sharedPreferences.campaignShownStore.addShownCampaign(campaignId)
    }

    /**
     * Built once, when this instance is created, over the same preferences.
     */
    override val savedPaymentMethods: PaymentMethodDataSource = PaymentMethodStore(sharedPreferences)

    // The name of the signed-in account.
    override val signedInAccountName: LabelProvider = object : LabelProvider {
        override val displayName: String? get() = sharedPreferences.accountHolder.getAccount()?.name
    }

    /**
     * A getter, so each access returns the centers store the app preferences hold at that moment.
     */
    override val centersCacheDates: CentersStore get() = sharedPreferences.centersStore

    // The account token, which the account's API paths take.
    override val signedInAccountToken: Payments = object : Payments {
        override val accountId: String? get() = sharedPreferences.accountHolder.getAccount()?.token
    }

    // The country chosen in the app, and the account's own country.
    override val parking: ParkingStore = object : ParkingStore {
        // Never null, unlike accountCountryCode, which is null while no account is stored.
        override val defaultCountryCode: String get() = sharedPreferences.localeSettings.countryCode
        override val accountCountryCode: String? get() = sharedPreferences.accountHolder.getAccount()?.country
    }

    /**
     * Like centersCacheDates, this is fetched from the app preferences on each access.
     */
    override val notifications: LocalNotificationStateRepository get() = sharedPreferences.localNotificationStates

    override val loginAndPromptFlags: LoginAndPromptFlags = PreferenceFlags(sharedPreferences)

    override val savedConsents: ConsentStore = AnalyticsConsentStore(sharedPreferences)
}
