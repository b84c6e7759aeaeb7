package unnamed

/**
 * Names of the user setup onboarding steps as analytics reports them.
 */
object StepHelper {
    fun analyticsName(step: CheckoutStep): String = step.name.lowercase()
}
