/*
 * Analytics action event named PARKING_CANCEL_SUBSCRIPTION that carries the parking name, plates
 * and card number as payment data.
 */
package unnamed

class ParkingCancelSubscriptionCommand(
    parkingName: String?,
    plates: List<String>?,
    cardNumber: String?
) : ActionEvent {

    override val data: AnalyticsParamsProvider = ParkingPaymentData(parkingName, plates, cardNumber)

     override val name: String = "PARKING_CANCEL_SUBSCRIPTION"

}
