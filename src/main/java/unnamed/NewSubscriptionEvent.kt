/*
 * Analytics action event for a new parking subscription, carrying parking name, plates and card
 * number, each possibly null.
 */
package unnamed

class NewSubscriptionEvent(
    parkingName: String?,
    plates: List<String>?,
    cardNumber: String?,
) : ActionEvent {
    override val name: String = "PARKING_NEW_SUBSCRIPTION"
    override val data: AnalyticsParamsProvider =
        ParkingPaymentData(
            parkingName = parkingName,
            plates = plates,
            cardNumber = cardNumber,
        )
}
