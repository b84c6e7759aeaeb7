/*
 * Parking setup details: product, geo center name, currency, timezone, plate and payment token.
 */
package unnamed

data class ParkingSetupEventDataModel(
    val productName: String,
    val geoCenterName: String,
    val geoCenterCurrency: String,
    val geoCenterTimezoneId: String,
    val plate: String,
    val paymentMethodToken: String
)
