package unnamed

/**
 * Mutable holder; every field starts null and is set after construction.
 */
class UserSetupOnboardingData {
    var label: String? = null
    var provider: VehicleViewModel? = null
    var location: PaymentMethodViewModel? = null
}
