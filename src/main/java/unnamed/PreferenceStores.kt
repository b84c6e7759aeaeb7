/*
 * Exposes the app's local stores as read-only properties of one holder, covering accounts,
 * sessions, vehicles, the payment cache, notifications, locale and consent, among others.
 */
package unnamed

interface PreferenceStores {
    val emmaUser: EmmaUser
    val localNotificationStates: LocalNotificationStateRepository
    val localStorage: LocalStorage
    val localeSettings: LocaleSettings
    val vehicleStore: VehicleStore
    val salesforceMessages: SalesforceMessageRepository
    val vehicleState: VehicleStateStore
    val consentStore: FirebaseConsentStore
    val accountHolder: AccountHolder
    val paymentCache: PaymentCache
    val sessionPreferences: SessionPreferences
    val campaignShownStore: CampaignShownPreferenceStore
    val centersStore: CentersStore
    val eventIdStore: EventIdReader
    val registerIdStore: RegisterIdStore
    val lastParkingDataStore: LastParkingDataStore
    val onsiteSubscriptions: OnsiteSubscriptionsStore
    /**
     * This is the only member that acts rather than returning a store, and the implementing class
     * defines what it resets.
     */
    fun reset()
}
