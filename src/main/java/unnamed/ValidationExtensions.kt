package unnamed

/**
 * This checks only that a payment method and a vehicle are both selected.
 */
fun ParkingSetupRequest.hasInfoAndAmount(): Boolean {
    return selectedPaymentMethod != null && vehicle != null
}



/**
 * These are the same checks as above, plus a selected fare.
 */
fun ParkingSetupRequest.hasInfoAmountAndDate(): Boolean {
    return selectedPaymentMethod != null && vehicle != null && selectedFare != null
}
