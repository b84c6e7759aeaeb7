package unnamed

/**
 * Where the user setup onboarding goes after a step, and whether that ends the flow.
 */
class StepNavigation(private val destination: ActivityDestination, private val lastStep: Boolean) {
    fun destination(): ActivityDestination = destination

    fun isLastStep(): Boolean = lastStep
}
