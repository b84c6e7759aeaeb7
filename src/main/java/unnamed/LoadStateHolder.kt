package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A holder class for [CombinedLoadStates] that allows updating and observing for changes.
 */
class LoadStateHolder {
    /**
     * Copy-on-write lets listeners be added or removed while a notification is iterating, without
     * locking.
     */
    private val listeners = CopyOnWriteArrayList<(CombinedLoadStates) -> Unit>()
    private val mutableState = AtomicState<CombinedLoadStates?>(null)

    /** Holds the current [CombinedLoadStates] */
    val state = mutableState.asStateFlow()

    /**
     * Updates the current [CombinedLoadStates] with the
     * given [sourceLoadStates] and [mediatorLoadStates], if they are different.
     */
    fun updateSource(sourceLoadStates: LoadStates, mediatorLoadStates: LoadStates?) {
        updateState { previousState ->
            computeState(previousState, sourceLoadStates, mediatorLoadStates)
        }
    }

    private fun computeState(
        previousState: CombinedLoadStates?,
        newSource: LoadStates,
        newMediator: LoadStates?
    ): CombinedLoadStates {
        val refresh = pickState(
            // Current refresh state.
            previousState = previousState?.refresh ?: LoadStateLocal.NotLoading.Incomplete,
            sourceRefreshState = newSource.refresh,
            sourceState = newSource.refresh,
            // Remote refresh state
            remoteState = newMediator?.refresh
        )

        val append = pickState(
            // Current append state.
            previousState = previousState?.append ?: LoadStateLocal.NotLoading.Incomplete,
            // Set the refresh state for comparison.
            sourceRefreshState = newSource.refresh,
            sourceState = newSource.append,
            remoteState = newMediator?.append
        )

        val prepend = pickState(
            // Prepend state.
            previousState = previousState?.prepend ?: LoadStateLocal.NotLoading.Incomplete,
            // Set the refresh state for comparison.
            sourceRefreshState = newSource.refresh,
            sourceState = newSource.prepend,
            remoteState = newMediator?.prepend
        )

        return CombinedLoadStates(
            refresh = refresh,
            prepend = prepend,
            append = append,
            source = newSource,
            mediator = newMediator
        )
    }

    /**
     * This is an optimistic retry loop. computeNewState may run several times under contention, so
     * it must not have side effects. Listeners are called once, only after compareAndSet stores
     * the new value, and never for a null state.
     */
    private fun updateState(computeNewState: (CombinedLoadStates?) -> CombinedLoadStates?) {
        var newState: CombinedLoadStates?
        do {
            val current = mutableState.value
            newState = computeNewState(current)
            // An unchanged state is neither stored nor reported to the listeners
            if (current == newState) {
                return
            }
        } while (!mutableState.compareAndSet(current, newState))
        newState?.let { state ->
            listeners.forEach {
                it(state)
            }
        }
    }

    /**
     * Updates the state of the given [type] in the source, or in the mediator when [remote]
     * is true, to [state].
     */
    fun updateType(type: LoadType, remote: Boolean, state: LoadStateLocal) {
        updateState(
            RemoteStateUpdate(
                remote = remote,
                type = type,
                state = state,
                holder = this,
            )
        )
    }

    /**
     * With no mediator, the source state is used as is. Otherwise a previous Loading state is held
     * until the source refresh and the remote are both NotLoading, or until the remote fails. For
     * example, a previous Loading with a remote NotLoading but a source refresh still Loading
     * stays Loading.
     */
    private fun pickState(
        previousState: LoadStateLocal,
        sourceRefreshState: LoadStateLocal,
        sourceState: LoadStateLocal,
        remoteState: LoadStateLocal?
    ): LoadStateLocal {
        if (remoteState == null) {
            return sourceState
        }
        return when {
            previousState !is LoadStateLocal.Loading -> remoteState
            sourceRefreshState is LoadStateLocal.NotLoading &&
                    remoteState is LoadStateLocal.NotLoading -> remoteState
            remoteState is LoadStateLocal.Error -> remoteState
            else -> previousState
        }
    }

    companion object {
        /**
         * When remote is true, the mediator is updated from the previous one, or from
         * LoadStates.IDLE, with the given type set. When remote is false, the
         * source is updated from the previous one, or from IDLE, and the mediator is kept, which
         * may leave it null.
         */
        private class RemoteStateUpdate(
            private val remote: Boolean,
            private val type: LoadType,
            private val state: LoadStateLocal,
            private val holder: LoadStateHolder
        ) : (CombinedLoadStates?) -> CombinedLoadStates {
            override fun invoke(
                previousState: CombinedLoadStates?
            ): CombinedLoadStates {
                return if (remote) {
                    holder.computeState(
                        previousState = previousState,
                        newSource = previousState?.source ?: LoadStates.IDLE,
                        newMediator = (previousState?.mediator ?: LoadStates.IDLE).update(
                            type = type,
                            state = state
                        )
                    )
                } else {
                    holder.computeState(
                        previousState = previousState,
                        newSource = (previousState?.source ?: LoadStates.IDLE).update(
                            type = type,
                            state = state
                        ),
                        newMediator = previousState?.mediator
                    )
                }
            }
        }
    }
}
