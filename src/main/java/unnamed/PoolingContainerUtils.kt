/*
 * Keeps pooling-container state in view tags. A listener holder is stored lazily under one key and
 * a boolean flag under another. Listeners are added to and removed from that holder. Releasing
 * calls release on the holder of either every view in a tree or only a group's direct children. A
 * holder is created for any view that had none. The ancestor check reports whether any parent View
 * carries the flag.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup

@SuppressLint("ExecutorRegistration")
public fun View.addPoolingContainerListener(listener: PoolingContainerListener) {
    getPoolingContainerListenerHolder().addListener(listener)
}

/**
 * Covers each view that allViews yields, whereas releaseGroupChildren below goes only one level
 * deep.
 */
public fun View.releaseViewTree() {
    allViews().forEach { child ->
        child.getPoolingContainerListenerHolder().release()
    }
}

public fun ViewGroup.releaseGroupChildren() {
    children.forEach { child ->
        child.getPoolingContainerListenerHolder().release()
    }
}

private val poolingContainerListenerHolderKey = PoolingContainerKeys.listenerHolderKey
private val isPoolingContainerTagKey = PoolingContainerKeys.isPoolingContainerKey

// Returns the listener holder stored in this view's tag, creating and storing one if missing.
private fun View.getPoolingContainerListenerHolder(): PoolingContainerListenerHolder {
    // Storing the new holder lets later add, remove and release calls reach the same instance. A
    // tag of another non-null type makes this cast throw ClassCastException.
    return getTag(poolingContainerListenerHolderKey) as PoolingContainerListenerHolder?
        ?: PoolingContainerListenerHolder().also {
            setTag(poolingContainerListenerHolderKey, it)
        }
}

/**
 * Whether this view is marked as a pooling container; the flag is kept in a view tag.
 */
public var View.isPoolingContainer: Boolean
    get() = getTag(isPoolingContainerTagKey) as? Boolean ?: false
    set(value) {
        setTag(isPoolingContainerTagKey, value)
    }

/**
 * Stops at the first parent flagged as a pooling container. Parents that are not Views are
 * skipped, and an unflagged chain gives false.
 */
public fun View.isWithinPoolingContainer(): Boolean {
    allParents().forEach { parent ->
        if (parent is View && parent.isPoolingContainer) {
            return true
        }
    }
    return false
}

@SuppressLint("ExecutorRegistration")
public fun View.removePoolingContainerListener(listener: PoolingContainerListener) {
    getPoolingContainerListenerHolder().removeListener(listener)
}
