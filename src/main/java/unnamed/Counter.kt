/*
 * Thread-safe integer counter backed by an AtomicInteger; getAndIncrement returns the value before
 * the step, and the other steps return the value after it.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

class Counter(initialValue: Int) {

    private val counter = AtomicInteger(initialValue)

    fun decrementAndGet(): Int {
        return counter.decrementAndGet()
    }

    fun current(): Int = counter.get()

    fun getAndIncrement(): Int {
        return counter.getAndIncrement()
    }

    fun incrementAndGet(): Int {
        return counter.incrementAndGet()
    }

}
