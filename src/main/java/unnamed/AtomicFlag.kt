package unnamed

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Simplifying option to handle boolean values with Atomic access
 */

class AtomicFlag(initialValue: Boolean) {

    /**
     * AtomicBoolean lets threads read and set the flag without extra locking.
     */
    private val value = AtomicBoolean(initialValue)

    val isVisible: Boolean
        get() = value.get()

    fun setVisible(value: Boolean) {
        this.value.set(value)
    }
}
