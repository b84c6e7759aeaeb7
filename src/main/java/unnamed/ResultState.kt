package unnamed

/**
 * A state that is either [Empty] or a [Snapshot] holding a [SnapshotView].
 */
sealed class ResultState {
    object Empty : ResultState()

    /**
     * The constructor is internal, so only this module can create a Snapshot.
     */
    class Snapshot internal constructor(private val snapshot: SnapshotView) : ResultState()
}
