/*
 * Forwards id, read-only state, write count, modification records and nested snapshots to a target
 * snapshot, while keeping read and write observers that can be swapped on the wrapper alone.
 * Merging records, and setting id, invalid or modified, all throw through unsupported.
 */
package unnamed

import kotlin.Unit

/**
 * A mutable snapshot that forwards its state to the parent snapshot, or to the current global
 * snapshot when there is no parent, while keeping its own read and write observers.
 */
internal class TransparentObserverMutableSnapshot(
    private val parentSnapshot: MutableSnapshot?,
    specifiedReadObserver: ((Any) -> Unit)?,
    specifiedWriteObserver: ((Any) -> Unit)?,
    private val mergeParentObservers: Boolean,
    private val ownsParentSnapshot: Boolean,
) : MutableSnapshot(
    id = 0,
    invalid = SnapshotIdSet.EMPTY,
    readObserver = mergedReadObserver(
        specifiedReadObserver,
        parentSnapshot?.readObserver ?: currentGlobalSnapshot.get().readObserver,
        mergeParentObservers
    ),
    writeObserver = mergedWriteObserver(
        specifiedWriteObserver,
        parentSnapshot?.writeObserver ?: currentGlobalSnapshot.get().writeObserver
    )
) {
    /**
     * A separate number from SnapshotIdGenerator, unrelated to id, which reports the target's id.
     */
    private val snapshotId: Long = SnapshotIdGenerator.next()

    /**
     * Evaluated on every call rather than stored, so with no parent the snapshot currently held in
     * currentGlobalSnapshot is used each time.
     */
    private fun parentOrGlobal(): MutableSnapshot = parentSnapshot ?: currentGlobalSnapshot.get()

    override val readOnly: Boolean
            get() = parentOrGlobal().readOnly

    override var id: Int
        get() = parentOrGlobal().id
        set(value) {
            unsupported()
        }

    /**
     * Starts from the superclass's read observer, the one merged in the constructor call;
     * setReadObserver replaces it for this wrapper only.
     */
    private var _readObserver: ((Any) -> Unit)? = super.readObserver
    override val readObserver: ((Any) -> Unit)?
        get() = _readObserver
    fun setReadObserver(value: ((Any) -> Unit)?) {
        _readObserver = value
    }

    private var _writeObserver: ((Any) -> Unit)? = super.writeObserver
    override val writeObserver: ((Any) -> Unit)?
        get() = _writeObserver
    fun setWriteObserver(value: ((Any) -> Unit)?) {
        _writeObserver = value
    }

    /**
     * Reads and writes both go to the target, so writes counted here show up on the parent or
     * global snapshot.
     */
    override var writeCount: Int
        get() = parentOrGlobal().writeCount
        set(value) {
            parentOrGlobal().writeCount = value
        }

    override fun recordModified(state: SnapshotState) {
        parentOrGlobal().recordModified(state)
    }

    override fun notifyObjectsInitialized() {
        parentOrGlobal().notifyObjectsInitialized()
    }

    override var invalid: SnapshotIdSet
        get() = parentOrGlobal().invalid
        set(value) {
            unsupported()
        }

    override fun takeNestedSnapshot(
        readObserver: ((Any) -> Unit)?
    ): Snapshot {
        val mergedReadObserver = mergedReadObserver(readObserver, this.readObserver)
        // When not merging, the target's nested snapshot is taken without an observer, and
        // nestedSnapshotView adds the caller's observer merged with this wrapper's.
        return if (!mergeParentObservers) {
            // When parent observers are not merged, the parent's nested snapshot is taken
            // without a read observer.
            nestedSnapshotView(
                parentOrGlobal().takeNestedSnapshot(null),
                mergedReadObserver,
                true
            )
        } else {
            parentOrGlobal().takeNestedSnapshot(mergedReadObserver)
        }
    }

    override fun takeNestedMutableSnapshot(
        readObserver: ((Any) -> Unit)?,
        writeObserver: ((Any) -> Unit)?
    ): MutableSnapshot {
        val enteredSnapshotRead = mergedReadObserver(readObserver, this.readObserver)
        val enteredSnapshotWrite = mergedWriteObserver(writeObserver, this.writeObserver)

        // When not merging, the target's nested snapshot gets only the merged write observer. The
        // new wrapper is marked as owning it, so disposing the wrapper disposes that snapshot too.
        return if (!mergeParentObservers) {
            val v = parentOrGlobal().takeNestedMutableSnapshot(null, enteredSnapshotWrite)
            TransparentObserverMutableSnapshot(
                parentSnapshot = v,
                specifiedReadObserver = enteredSnapshotRead,
                specifiedWriteObserver = enteredSnapshotWrite,
                mergeParentObservers = false,
                ownsParentSnapshot = true
            )
        } else {
            parentOrGlobal().takeNestedMutableSnapshot(
                readObserver = enteredSnapshotRead,
                writeObserver = enteredSnapshotWrite
            )
        }
    }

    fun getSnapshotId(): Long = snapshotId

    override fun mergeRecords(snapshot: Snapshot): Nothing = unsupported()

    override fun mergeRecordsOptimistic(snapshot: Snapshot): Nothing = unsupported()

    override val root: StateRecordHolder
        get() = parentOrGlobal().root

    override var modified: ModifiedSet<SnapshotState>?
        get() =  parentOrGlobal().modified
        set(value) {
            unsupported()
        }

    override fun dispose() {
        disposed = true
        // A parent is disposed with the wrapper only when marked as owned; otherwise it stays
        // open.
        if (ownsParentSnapshot)
            parentSnapshot?.dispose()
    }
}
