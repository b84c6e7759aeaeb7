/*
 * Wraps an Int in an inline value class whose private constructor leaves just the three companion
 * constants, and toString names each.
 */
package unnamed

/**
 * An execution mode, one of [BLOCKING], [OPTIONAL] or [ASYNC].
 */
@JvmInline
value class ExecutionMode private constructor(private val value: Int) {
    companion object {
        val BLOCKING = ExecutionMode(0)
        val OPTIONAL = ExecutionMode(1)
        val ASYNC = ExecutionMode(2)
    }

    /**
     * The when compares instances by their wrapped Int.
     */
    override fun toString(): String = when (this) {
        BLOCKING -> "Blocking"
        OPTIONAL -> "Optional"
        ASYNC -> "Async"
        else -> "Invalid(value=$value)"
    }
}
