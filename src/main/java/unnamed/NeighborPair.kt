/*
 * Immutable pair of previous and next references, where ChainEnd stands for an absent side; the
 * with methods return copies with one side replaced.
 */
package unnamed

class NeighborPair {

    // ChainEnd marks a missing neighbour
    private val previous: Any?
    private val next: Any?
    fun getPrevious(): Any? {
        return previous
    }

    fun getNext(): Any? {
        return next
    }

    /**
     * Compared by identity, so only the ChainEnd object itself counts as missing, and a null
     * neighbour counts as present.
     */
    val hasNext: Boolean
        get() = next !== ChainEnd
    val hasPrevious: Boolean
        get() = previous !== ChainEnd

    constructor() : this(previous = ChainEnd, next = ChainEnd)
    constructor(previous: Any?) : this(previous, next = ChainEnd)

    constructor(previous: Any?, next: Any?) {
        this.previous = previous
        this.next = next
    }

    fun withNext(newNext: Any?): NeighborPair {
        return NeighborPair(
            previous,
            newNext
        )
    }

    fun withPrevious(newPrevious: Any?): NeighborPair {
        return NeighborPair(
            newPrevious,
            next
        )
    }
}
