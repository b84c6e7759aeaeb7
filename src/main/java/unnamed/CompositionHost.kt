/*
 * Abstract base for an object that runs compositions: subclasses supply the effect coroutine
 * context, composing, attaching and detaching, invalidation and disposal checks, and storage of
 * slot data per CompositionRecord. Open members default to no-ops or null, so a subclass overrides
 * them only when it needs that hook.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

abstract class CompositionHost {
    abstract val effectContext: CoroutineContext
    open val snapshotState: SnapshotState? get() = null
    abstract fun compose(composition: Composition, content: (Composer, Int) -> Unit)
    open fun onComposerAttached(composer: Composer) {}
    open fun onComposerDetached(composer: Composer) {}
    abstract fun attach(composition: Composition)
    abstract fun detach(composition: Composition)
    open fun dispose() {}
    abstract fun hasInvalidations(): Boolean
    open fun recordSlots(table: Set<SlotEntry>) {}
    open val emptyEffects get() = SharedInstanceHolder2
    abstract fun isDisposed(): Boolean
    /**
     * Returns null unless overridden, so by default data handed to storeData is not read back
     * through here.
     */
    open fun getCompositionData(reference: CompositionRecord): SlotTableHolder? = null
    abstract fun storeData(reference: CompositionRecord, data: SlotTableHolder)
    abstract fun registerReference(reference: CompositionRecord)
    abstract fun unregisterReference(reference: CompositionRecord)
    open fun onRecompose() {}
    abstract fun canRecompose(): Boolean
    abstract fun release(composition: Composition)
    abstract val slotCount: Int
}
