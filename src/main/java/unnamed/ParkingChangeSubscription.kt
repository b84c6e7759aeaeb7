/*
 * Analytics action event for a parking subscription plate change, carrying parking name, plates
 * and card number.
 */
package unnamed

class ParkingChangeSubscription(parkingName: String?, plates: List<String>?, cardNumber: String?) : ActionEvent {

    override val name: String
        get() = "PARKING_CHANGE_SUBSCRIPTION_PLATE"
    override val data: AnalyticsParamsProvider = ParkingPaymentData(parkingName, plates, cardNumber)
}
