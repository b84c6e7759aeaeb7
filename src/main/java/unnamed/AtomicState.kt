/*
 * Combines ReadOnlyValue and ValueEmitter with a writable value and a compareAndSet update that
 * reports success.
 */
package unnamed

import kotlin.SubclassOptInRequired

@SubclassOptInRequired
interface AtomicState<T> : ReadOnlyValue<T>, ValueEmitter<T> {
    override var value: T
    fun compareAndSet(expect: T, update: T): Boolean
}
