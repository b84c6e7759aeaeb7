/*
 * A read-only child snapshot that observes reads but never writes: it has no write observer and
 * rejects both apply checks. Write count, validity, the invalid set, pinning release and
 * modification recording all go to the previous snapshot, or to the current global one when none
 * was given. Its read observer is merged from the given one and the parent's.
 */
package unnamed

class ObservingChildSnapshot(
    private val previousSnapshot: SnapshotView?,
    specifiedReadObserver: ((Any) -> Unit)?,
    private val mergeParentObservers: Boolean,
    private val ownsPreviousSnapshot: Boolean
) : SnapshotView(0, SnapshotIdSet.EMPTY) {
    override val observer: ((Any) -> Unit)? get() = readObserver
    override val writeObserver: ((Any) -> Unit)? = null

    /**
     * The parent observer comes from the previous snapshot, or from the current global snapshot's
     * readObserver when there is none.
     */
    var readObserver: ((Any) -> Unit)? = mergedReadObserver(
        specifiedReadObserver,
        previousSnapshot?.observer ?: currentSnapshotRef().get().readObserver,
        mergeParentObservers
    )

    val id: Long = SnapshotIdGenerator.nextId()

    private val root: SnapshotView = this

    // Falls back to the current global snapshot when no previous one was given.
    private fun previousOrCurrent(): SnapshotView = previousSnapshot ?: currentSnapshotRef().get()

    /**
     * Both throwers ignore their argument and end in unsupported(), so they never return normally.
     */
    fun throwNotMutable(snapshot: SnapshotView): Nothing = unsupported()

    fun throwNotMutableParent(snapshot: SnapshotView): Nothing = unsupported()

    /**
     * The previous snapshot is disposed only when this instance owns it; otherwise its owner stays
     * responsible for it.
     */
    override fun dispose() {
        setDisposed(true)
        if (ownsPreviousSnapshot)
            previousSnapshot?.dispose()
    }

    override val writeCount: Int get() = previousOrCurrent().writeCount

    override val invalid: SnapshotIdSet get() = previousOrCurrent().invalid

    override val isValid: Boolean get() = previousOrCurrent().isValid

    override fun checkApply(snapshot: SnapshotView) {
        throwNotMutable(snapshot)
    }

    override fun checkNestedApply(snapshot: SnapshotView) {
        throwNotMutableParent(snapshot)
    }

    /**
     * Without parent merging, the delegate's nested snapshot is taken with no observer and wrapped
     * in a new observing snapshot that owns it; with merging, the delegate receives the merged
     * observer directly.
     */
    override fun takeNestedSnapshot(readObserver: ((Any) -> Unit)?): SnapshotView {
        val mergedObservers = mergedReadObserver(readObserver, this.readObserver)
        return if (!mergeParentObservers)
            createObservingSnapshot(previousOrCurrent().takeNestedSnapshot(null), mergedObservers, true)
        else previousOrCurrent().takeNestedSnapshot(mergedObservers)
    }

    override fun closeAndReleasePinning() {
        previousOrCurrent().closeAndReleasePinning()
    }

    override fun recordModified(state: TrackedState) {
        previousOrCurrent().recordModified(state)
    }
}
