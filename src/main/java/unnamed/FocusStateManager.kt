/*
 * Holds uncommitted focus states per FocusTargetNode, a scheduled flag and a list of pending
 * callbacks. setFocusState records a state and getFocusState reads it back. commit calls D2 on
 * each recorded node and then drops the callbacks unrun. reset drops the states, then runs and
 * clears the callbacks. The companion extensions expose these private operations and fields to
 * callers outside the class.
 */
package unnamed

import androidx.compose.ui.focus.FocusTargetNode

class FocusStateManager {

	// Static access to the private state for callers outside this class.
	companion object {
		@JvmStatic fun FocusStateManager.scheduleInvalidation() = schedule()
		@JvmStatic fun FocusStateManager.commitInvalidation() = commit()
		@JvmStatic fun FocusStateManager.resetInvalidation() = reset()
		@JvmStatic fun FocusStateManager.getPendingCallbacks() = pendingCallbacks
		@JvmStatic fun FocusStateManager.isScheduled() = scheduled
	}

    private var scheduled = false
    private val uncommittedFocusStates = mutableScatterMapOf<FocusTargetNode, FocusState>()
    private val pendingCallbacks = mutableVectorOf<() -> Unit>()

    private fun schedule() {
        scheduled = true
    }

    private fun reset() {
        uncommittedFocusStates.clear()
        scheduled = false
        // Callbacks run before the list is cleared, so each one present at this point is invoked
        // once.
        pendingCallbacks.forEach { it.invoke() }
        pendingCallbacks.clear()
    }

    /**
     * Unlike reset, this drops the pending callbacks without running them.
     */
    private fun commit() {
        // Every recorded node is visited before the map is cleared, so the clear has to come after
        // this loop.
        uncommittedFocusStates.forEachKey { it.D2() }
        uncommittedFocusStates.clear()
        scheduled = false
        pendingCallbacks.clear()
    }

    fun getFocusState(node: FocusTargetNode): FocusState? {
        return uncommittedFocusStates[node]
    }

    fun setFocusState(
        node: FocusTargetNode,
        value: FocusState?
    ) {
        // A null value fails the precondition, so the map never stores null, and getFocusState
        // returns null only for a node with no entry.
        requirePrecondition(value != null) { "requires a non-null focus state" }
        uncommittedFocusStates[node] = value
    }
}
