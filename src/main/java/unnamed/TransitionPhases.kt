/*
 * Sets up a TransitionBase over HttpResponse with the phases Before, State and After in that
 * order; development mode comes from the constructor.
 */
package unnamed

class TransitionPhases constructor(private val developmentMode: Boolean) : TransitionBase<HttpResponse, Unit>(
    Before,
    State,
    After
) {
    override val isDevelopmentMode: Boolean
        get() = developmentMode

    companion object {
        val Before = Phase("Before")
        val State = Phase("State")
        val After = Phase("After")
    }
}
