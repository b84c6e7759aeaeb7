package unnamed

import java.util.ArrayDeque

/**
 * Steps run one at a time, in the order they were enqueued: dispatchNext runs the next step and
 * hands it this chain, so a step that waits for the user (a confirmation dialog) goes on by
 * calling dispatchNext again. When no step is left, dispatchNext does nothing.
 */
class ExecutionChain {
    private val steps = ArrayDeque<(ExecutionChain) -> Unit>()

    fun enqueue(step: (ExecutionChain) -> Unit) {
        steps.addLast(step)
    }

    fun dispatchNext() {
        steps.pollFirst()?.invoke(this)
    }
}
