package unnamed

/**
 * Each property exposes one store instance.
 */
interface ScreenComponents {
    val filterState: EmmaUser
    val bookingState: LocalNotificationStateRepository
    val chargingState: LocalStorage
    val reservationState: LocaleSettings
    val mapController: VehicleStore
    val analytics: SalesforceMessageRepository
    val vehicleState: VehicleStateStore
    val notificationState: FirebaseConsentStore
    val paymentState: AccountHolder
    val settingsStore: PaymentCache
    val locationProvider: SessionPreferences
    val navigator: CampaignShownPreferenceStore
    val profileRepository: CentersStore
    val sessionState: EventIdReader
    val configState: RegisterIdStore
    val errorState: LastParkingDataStore
    val onsiteSubscriptions: OnsiteSubscriptionsStore
    /**
     * Takes no arguments, so it applies to every store exposed here.
     */
    fun reset()
}
