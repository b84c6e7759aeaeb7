/*
 * Constraint controller for work that requires device idle; it counts as satisfied when the
 * tracked Boolean is false.
 */
package unnamed

class InvertedConstraintController(tracker: ConstraintTracker<Boolean?>) : ConstraintController<Boolean?>(tracker) {
    private val constraintId = 6
    override fun isConstrained(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresDeviceIdle()
    }

    protected override fun getConstraintId(): Int {
        return constraintId
    }

    override fun isSatisfied(value: Boolean?): Boolean {
        // A null tracked value throws here; true yields unsatisfied and false yields satisfied.
        return invert(value!!)
    }

    protected fun invert(value: Boolean): Boolean {
        return !value!!
    }
}
