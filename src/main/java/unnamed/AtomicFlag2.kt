/*
 * Exposes a Boolean flag backed by an AtomicBoolean, so reads and writes are visible across
 * threads.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

internal class AtomicFlag2(initialValue: Boolean) {

    private val atomicFlag = AtomicBoolean(initialValue)

    var flag: Boolean
        get() = atomicFlag.get()
        set(value) = atomicFlag.set(value)
}
