package unnamed

/**
 * Mutable holder; every field starts null and is set after construction.
 */
class ParkingLocationInfo {
    var label: String? = null
    var provider: VehicleViewModel? = null
    var location: PaymentMethodViewModel? = null
}
