/*
 * Mutable holder for onboarding choices; each field stays null until it is set.
 */
package unnamed

class UserSetupOnboardingData {
    var label: String? = null
    var vehicle: VehicleViewModel? = null
    var paymentMethod: PaymentMethodViewModel? = null
}
