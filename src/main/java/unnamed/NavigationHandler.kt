package unnamed

/**
 * The user-setup onboarding flow (name, vehicle, payment method, express entry) as sign-in sees
 * it: whether a signed-in user still has to go through it, and where each step leads.
 */
interface NavigationHandler {
    fun isUserSetupRequired(): Boolean

    fun resolveNextStep(currentStep: CheckoutStep, viewModel: UserSetupOnboardingData): StepNavigation
}
