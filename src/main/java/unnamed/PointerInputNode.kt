/*
 * Holds an ordered list of Ye1 child nodes and relays each pointer call to the children in list
 * order. The hit-reporting passes call every child and OR their results, so one child's true never
 * skips later children. dispatchEvent prunes children right after its dispatch pass by calling
 * removeDetachedNodes, and removeInactiveChildren separates children to keep from children to
 * drop. Child storage is a Dc1 built on a 16-slot array.
 */
package unnamed

open class PointerInputNode {
    val children: Dc1<Ye1> = Dc1(arrayOfNulls<Ye1>(16), 0)

    open fun processChanges(
        changes: CW0<gD1>,
        parentCoordinates: hP0,
        internalPointerEvent: gL0,
        isInBounds: Boolean
    ): Boolean {
        // The child call is placed before the OR in every pass, so it runs even once dispatchHit
        // is already true.
        var dispatchHit = false
        val size = children.n()
        // The do-while body runs at least once, so this check keeps it from indexing an empty
        // list.
        if (size > 0) {
            val childNodes = children.m()
            var i = 0
            do {
                val childHit = (childNodes[i] as Ye1).a(
                    changes,
                    parentCoordinates,
                    internalPointerEvent,
                    isInBounds
                )
                dispatchHit = childHit || dispatchHit
                i++
            } while (i < size)
        }
        return dispatchHit
    }

    open fun removeDetachedNodes(internalPointerEvent: gL0) {
        val childCount = children.n()
        // Walks from the end so that removing index i does not shift children that are still to be
        // visited.
        for (i in childCount - 1 downTo 0) {
            val childNode = children.m()[i] as Ye1
            if (childNode.l().g()) {
                children.v(i)
            }
        }
    }

    fun clear() {
        children.h()
    }

    open fun cancel() {
        val size = children.n()
        if (size > 0) {
            val childNodes = children.m()
            var i = 0
            do {
                (childNodes[i] as Ye1).d()
            } while (++i < size)
        }
    }

    open fun dispatchEvent(internalPointerEvent: gL0): Boolean {
        var dispatchHit = false
        val size = children.n()
        if (size > 0) {
            val childNodes = children.m()
            var i = 0
            do {
                dispatchHit = (childNodes[i] as Ye1).e(internalPointerEvent) || dispatchHit
            } while (++i < size)
        }
        // Runs after all children have seen the event, so none is removed part way through the
        // pass.
        removeDetachedNodes(internalPointerEvent)
        return dispatchHit
    }

    open fun dispatchFinalPass(
        changes: CW0<gD1>,
        parentCoordinates: hP0,
        internalPointerEvent: gL0,
        isInBounds: Boolean
    ): Boolean {
        var dispatchHit = false
        val size = children.n()
        if (size > 0) {
            val childNodes = children.m()
            var i = 0
            do {
                dispatchHit = (childNodes[i] as Ye1).f(
                    changes,
                    parentCoordinates,
                    internalPointerEvent,
                    isInBounds
                ) || dispatchHit
            } while (++i < size)
        }
        return dispatchHit
    }

    fun removeInactiveChildren() {
        // The bound is reread each turn and i advances only when a child is kept, since removing
        // index i moves the next child into that slot.
        var i = 0
        while (i < children.n()) {
            val child = children.m()[i] as Ye1
            // Children failing k().g2() get d() before removal; kept children get h().
            if (!child.k().g2()) {
                child.d()
                children.v(i)
            } else {
                i++
                child.h()
            }
        }
    }

    /**
     * The count and array are read once before the loop, and every child gets the same hitNodes to
     * add to.
     */
    open fun hitTest(pointerIdValue: Long, hitNodes: lc1<Ye1>) {
        val childCount = children.n()
        val childNodes = children.m()
        var i = 0
        while (i < childCount) {
            (childNodes[i] as Ye1).i(pointerIdValue, hitNodes)
            i++
        }
    }

    companion object {
        /**
         * JvmField exposes the value as a plain static field for Java callers instead of a getter.
         */
        @JvmField
        val DEFAULT_CAPACITY: Int = Dc1.g
    }
}
