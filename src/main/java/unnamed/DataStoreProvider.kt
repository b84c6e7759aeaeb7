/*
 * Builds every preference-backed store once from one SharedPreferences and exposes them through
 * PreferenceStores. Most stores are also given the Moshi instance and the events facade. Each
 * getter returns the same instance on every call, so all callers share one store of each kind.
 * reset wipes the whole preferences object and carries the saved TIME_TO_END notifications across
 * the wipe.
 */
package unnamed

import com.squareup.moshi.Moshi

import android.content.SharedPreferences

import androidx.core.content.edit

import com.solvezo.empark.data.api.notifications.models.EOSNotificationType

class DataStoreProvider(
	private val preferences: SharedPreferences,
	moshi: Moshi,
	eventsFacade: EventsFacade,
) : PreferenceStores {

	/**
	 * Every store writes to the same preferences, so the clear in reset empties all of them at
	 * once.
	 */
	private val salesforceMessageDataStore: SalesforceMessageRepository = SalesforceMessageStore(moshi, preferences, eventsFacade)
	private val userSessionDataStore: SessionPreferences = UserSessionStore(moshi, preferences, eventsFacade)
	private val cacheDataStore: CacheDataStore = CacheDataStoreImpl(preferences = preferences)
	private val parkingSessionDataStore: LastParkingDataStore = ParkingSessionStore(moshi, preferences, eventsFacade)
	/**
	 * vehicleStateDataStore and vehicleDataStore are two separate VehicleStorage objects over the
	 * same preferences.
	 */
	private val vehicleStateDataStore: VehicleStateStore = VehicleStorage(moshi, preferences, eventsFacade)
	private val paymentCacheDataStore: PaymentCache = PreferencesPaymentStore(moshi, preferences, eventsFacade)
	private val localeSettingsDataStore: LocaleSettings = LocaleRepository(preferences)
	private val registerIdDataStore: RegisterIdStore = RegisterIdStoreImpl(preferences = preferences)
	private val accountHolderDataStore: AccountHolder = AccountStore(moshi, preferences, eventsFacade)
	private val appDataStore: LocalStorage = AppPreferences(preferences)
	private val eventIdDataStore: EventIdReader = EventIdStore(preferences = preferences)
	private val campaignShownDataStore: CampaignShownPreferenceStore = CampaignShownStoreImpl(moshi, preferences, eventsFacade)
	private val notificationSettingsStore: LocalNotificationStateRepository = NotificationStateStore(moshi, preferences)
	private val centersDataStore: CentersStore = CentersPreferenceStore(moshi, preferences, eventsFacade)
	private val vehicleDataStore: VehicleStore = VehicleStorage(moshi, preferences, eventsFacade)
	private val settingsDataStore: SettingsStore = PreferencesStore(moshi, preferences, eventsFacade)
	private val consentDataStore: FirebaseConsentStore = AnalyticsConsentPreferenceStore(moshi, preferences, eventsFacade)
	private val emmaUserDataStore: EmmaUser = EmmaAttributeStore(moshi, preferences, eventsFacade)
	private val onsiteSubscriptionsStore: OnsiteSubscriptionsStore = OnsiteSubscriptionsStoreImpl(preferences)

	override val campaignShownStore get() = campaignShownDataStore

	override val paymentCache get() = paymentCacheDataStore
	override val eventIdStore get() = eventIdDataStore
	override val centersStore get() = centersDataStore
	override val sessionPreferences get() = userSessionDataStore
	override val accountHolder get() = accountHolderDataStore
	override val vehicleStore get() = vehicleDataStore
	override val localStorage get() = appDataStore
	override val vehicleState get() = vehicleStateDataStore
	override val consentStore get() = consentDataStore
	override val emmaUser get() = emmaUserDataStore
	override val localNotificationStates get() = notificationSettingsStore
	override val localeSettings get() = localeSettingsDataStore
	override val salesforceMessages get() = salesforceMessageDataStore
	override val registerIdStore get() = registerIdDataStore
	override val lastParkingDataStore get() = parkingSessionDataStore
	override val onsiteSubscriptions get() = onsiteSubscriptionsStore

	/**
	 * Notifications are read before the clear, which would otherwise remove them. If none are
	 * stored, nothing is written back, and the data in every other store is lost.
	 */
	override fun reset() {
		val types = EOSNotificationType.TIME_TO_END
		val preNotifications = notificationSettingsStore.getNotifications(types)

		// By default, edit from androidx core commits with apply(): the in-memory contents are
		// cleared at once and the disk write happens later.
		preferences.edit {
			clear()
		}

		preNotifications?.let { notifications ->
			notificationSettingsStore.saveNotifications(types, notifications)
		}
	}
}
