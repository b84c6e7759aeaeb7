package unnamed

import com.squareup.moshi.Moshi

import android.content.SharedPreferences

import androidx.core.content.edit

import com.solvezo.empark.data.api.notifications.models.EOSNotificationType

/**
 * Every store writes to the same SharedPreferences, so one clear in reset wipes them all.
 */
class DataStoreProvider(
	private val preferences: SharedPreferences,
	moshi: Moshi,
	eventsFacade: EventsFacade,
) : ScreenComponents {

	private val userDataStore: SalesforceMessageRepository = SalesforceMessageStore(moshi, preferences, eventsFacade)
	private val parkDataStore: SessionPreferences = UserSessionStore(moshi, preferences, eventsFacade)
	private val cacheDataStore: CacheDataStore = CacheDataStoreImpl(preferences = preferences)
	private val catalogDataStore: LastParkingDataStore = ParkingSessionStore(moshi, preferences, eventsFacade)
	private val vehicleDataStore: VehicleStateStore = VehicleStorage(moshi, preferences, eventsFacade)
	private val notificationDataStore: PaymentCache = PreferencesPaymentStore(moshi, preferences, eventsFacade)
	private val cartDataStore: LocaleSettings = LocaleRepository(preferences)
	private val localeDataStore: RegisterIdStore = RegisterIdStoreImpl(preferences = preferences)
	private val sessionDataStore: AccountHolder = AccountStore(moshi, preferences, eventsFacade)
	private val appDataStore: LocalStorage = AppPreferences(preferences)
	private val featureDataStore: EventIdReader = EventIdStore(preferences = preferences)
	private val settingsDataStore: CampaignShownPreferenceStore = CampaignShownStoreImpl(moshi, preferences, eventsFacade)
	private val notificationSettingsStore: LocalNotificationStateRepository = NotificationStateStore(moshi, preferences)
	private val accountDataStore: CentersStore = CentersPreferenceStore(moshi, preferences, eventsFacade)
	private val paymentDataStore: VehicleStore = VehicleStorage(moshi, preferences, eventsFacade)
	private val routeDataStore: SettingsStore = PreferencesStore(moshi, preferences, eventsFacade)
	private val trackingDataStore: FirebaseConsentStore = AnalyticsConsentPreferenceStore(moshi, preferences, eventsFacade)
	private val syncDataStore: EmmaUser = EmmaAttributeStore(moshi, preferences, eventsFacade)
	private val onsiteSubscriptionsStore: OnsiteSubscriptionsStore = OnsiteSubscriptionsStoreImpl(preferences)

	/**
	 * Each override returns a store instance created once per provider.
	 */
	override val campaignShownStore get() = settingsDataStore

	override val paymentCache get() = notificationDataStore
	override val eventIdStore get() = featureDataStore
	override val centersStore get() = accountDataStore
	override val sessionPreferences get() = parkDataStore
	override val accountHolder get() = sessionDataStore
	override val vehicleStore get() = paymentDataStore
	override val localStorage get() = appDataStore
	override val vehicleState get() = vehicleDataStore
	override val consentStore get() = trackingDataStore
	override val emmaUser get() = syncDataStore
	override val localNotificationStates get() = notificationSettingsStore
	override val localeSettings get() = cartDataStore
	override val salesforceMessages get() = userDataStore
	override val registerIdStore get() = localeDataStore
	override val lastParkingDataStore get() = catalogDataStore
	override val onsiteSubscriptions get() = onsiteSubscriptionsStore

	/**
	 * Clears all stored preferences except the TIME_TO_END notification settings.
	 */
	override fun reset() {
		val types = EOSNotificationType.TIME_TO_END
		// Must be read before the clear, since clearing removes it.
		val preNotifications = notificationSettingsStore.getNotifications(types)

		// The edit applies asynchronously by default, but the in-memory preferences are already
		// empty before the save below runs.
		preferences.edit {
			clear()
		}

		// When nothing was stored for TIME_TO_END, nothing is written back.
		preNotifications?.let { notifications ->
			notificationSettingsStore.saveNotifications(types, notifications)
		}
	}
}
