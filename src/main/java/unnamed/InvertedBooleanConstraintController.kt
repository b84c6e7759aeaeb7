/*
 * Wraps a Boolean tracker for Jj and reports each tracked value inverted through f(). Whether a
 * JC2 applies is read from workSpec.j.k().
 */
package unnamed

class InvertedBooleanConstraintController(
    tracker: rJ<Boolean>,
) : Jj<Boolean>(tracker) {
    private val constraintPriority = 9

    override fun c(workSpec: JC2): Boolean = workSpec.j.k()

    override fun e(): Int = constraintPriority

    override fun f(value: Boolean): Boolean = invert(value)

    protected fun invert(value: Boolean): Boolean {
        return !value
    }
}
