/*
 * Groups nine store and provider properties behind one interface, so callers reach each of them
 * through a single object.
 */
package unnamed

interface SdkPreferences {

    val shownCampaigns: CampaignShownStore

    val savedPaymentMethods: PaymentMethodDataSource

    val signedInAccountName: LabelProvider

    val centersCacheDates: CentersStore

    val signedInAccountToken: Payments

    val parking: ParkingStore

    val notifications: LocalNotificationStateRepository

    val loginAndPromptFlags: LoginAndPromptFlags

    val savedConsents: ConsentStore
}
