package unnamed

/**
 * Callback for receiving state changes of a work spec.
 */
interface WorkStateListener {

    /**
     * Called when the state of a work spec changes.
     *
     * @param workSpec The work spec whose state has changed.
     * @param state The new state.
     */
    fun onWorkStateChanged(workSpec: JC2, state: WorkState)
}
