package unnamed

/**
 * Each property exposes one store instance.
 */
interface ScreenComponents {
    val filterState: EmmaUser
    val bookingState: BookingStore
    val chargingState: LocalStorage
    val reservationState: LocaleSettings
    val mapController: VehicleStore
    val analytics: SalesforceMessageRepository
    val vehicleState: VehicleStateStore
    val notificationState: ConsentStore
    val paymentState: AccountHolder
    val settingsStore: PaymentCache
    val locationProvider: SessionPreferences
    val navigator: CampaignShownStore
    val profileRepository: CentersStore
    val sessionState: EventIdReader
    val configState: RegisterIdStore
    val errorState: LastParkingDataStore
    /**
     * Takes no arguments, so it applies to every store exposed here.
     */
    fun reset()
}
