/*
 * Returns the current time in milliseconds from a replaceable time source, defaulting to the
 * system clock.
 */
package unnamed

object ClockProvider {

    private var timeSource: () -> Long = { System.currentTimeMillis() }

    fun now(): Long = timeSource.invoke()
}
