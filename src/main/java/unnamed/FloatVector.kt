/*
 * Holds a single float as a one-component animation vector.
 */
package unnamed

/**
 * Animation vector that holds a single float value.
 */
class FloatVector(initVal: Float) : La() {
    var value: Float = initVal
        private set

    /**
     * Reports exactly one component.
     */
    override fun b(): Int = 1

    /**
     * Any index other than 0 reads as 0f instead of throwing.
     */
    override fun a(index: Int): Float = if (index == 0) value else 0f

    /**
     * Writes to any index other than 0 are silently ignored.
     */
    override fun e(index: Int, value: Float) {
        if (index == 0) this.value = value
    }

    override fun d() {
        value = 0f
    }

    /**
     * Always returns a new zeroed instance, not a copy of the current value.
     */
    override fun c(): FloatVector = FloatVector(0f)

    override fun equals(other: Any?): Boolean {
        return other is FloatVector && other.value == value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "AnimationVector1D: value = $value"
    }
}
