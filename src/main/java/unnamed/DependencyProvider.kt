package unnamed

/**
 * Groups the stores and services that callers reach through one object.
 */
interface DependencyProvider {

    val session: CampaignShownStore

    val settings: PaymentMethodDataSource

    val location: LabelProvider

    val account: CentersStore

    val payments: Payments

    val parking: ParkingStore

    val notifications: LocalNotificationStateRepository

    val analytics: StateFlags

    val config: ConsentStore
}
