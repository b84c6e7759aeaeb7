/*
 * Checks a ParkingSetupModel: both checks need a payment method and a vehicle, and the second also
 * needs a selected fare.
 */
package unnamed

fun ParkingSetupModel.hasInfoAndAmount(): Boolean {
    return selectedPaymentMethod != null && vehicle != null
}



fun ParkingSetupModel.hasInfoAmountAndDate(): Boolean {
    return selectedPaymentMethod != null && vehicle != null && selectedFare != null
}
