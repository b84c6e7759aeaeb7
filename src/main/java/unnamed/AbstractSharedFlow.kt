package unnamed

import kotlin.coroutines.resume

/**
 * Base class that keeps the subscriber slots of a shared flow.
 */
internal abstract class AbstractSharedFlow<S : AbstractSharedFlowSlot<*>> {
    /**
     * The array starts with two entries and doubles when every entry holds a subscriber. Copying
     * keeps existing slots at their indexes.
     */
    protected var slots: Array<S?>? = null // allocated when needed
        private set
    protected var subscriberCount = 0
        private set
    private var nextIndex = 0 // where the search for a free slot starts
    private var subscriptionCountFlow: SubscriberCountFlow? = null // init on first need

    val subscriptionCount: StateFlow<Int>
        get() = synchronized(this) {
            // Allocate the subscription counter state flow on demand
            // and initialize it with our current subscriber count
            subscriptionCountFlow ?: SubscriberCountFlow(subscriberCount).also {
                subscriptionCountFlow = it
            }
        }

    protected abstract fun createSlot(): S

    protected abstract fun createSlotArray(size: Int): Array<S?>

    @Suppress("UNCHECKED_CAST")
    protected fun allocateSlot(): S {
        var subscriptionCount: SubscriberCountFlow?
        val slot =
            synchronized(this) {
                // Allocate free slot under the lock
                val aSlots =
                    when (val curSlots = slots) {
                        null -> createSlotArray(2).also {
                            slots = it
                        }
                        else ->
                            if (subscriberCount >= curSlots.size) curSlots.copyOf(2 * curSlots.size).also {
                                slots = it
                            } else curSlots
                    }
                // The scan wraps to index 0 and stops at the first slot whose allocateLocked
                // accepts this flow. Null entries get a new slot first.
                var index = nextIndex
                var slot: S
                while (true) {
                    slot = aSlots[index] ?: createSlot().also {
                        aSlots[index] = it
                    }
                    index++
                    if (index >= aSlots.size) index = 0
                    if ((slot as AbstractSharedFlowSlot<Any>).allocateLocked(this)) break
                }
                // The next search starts just after the slot taken, not back at 0.
                nextIndex = index // update next index after allocating a slot
                subscriberCount++
                subscriptionCount = subscriptionCountFlow
                slot
            }

        // increments subscription count
        subscriptionCount?.increment(1)
        return slot
    }

    @Suppress("UNCHECKED_CAST")
    protected fun freeSlot(slot: S) {
        val subscriptionCount: SubscriberCountFlow?
        val resumes =
            synchronized(this) {
                // Free slot under the lock
                subscriberCount--
                subscriptionCount = subscriptionCountFlow
                // Once no subscribers remain, searches start again from the first slot.
                if (subscriberCount == 0) nextIndex = 0 // reset index if became empty now
                (slot as AbstractSharedFlowSlot<Any>).freeLocked(this)
            }
        // Continuations returned by freeLocked are resumed after the lock is released. Null
        // entries are skipped.
        resumes.forEach { it?.resume(Unit) }
        // decrements subscription count
        subscriptionCount?.increment(-1)
    }
}
