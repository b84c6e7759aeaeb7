/*
 * Abstract Counter base whose count is final and fixed at zero.
 */
package unnamed

abstract class BaseCounter : Counter {
    final override val count: Int = 0

    val listener: Listener? = null

    interface Listener
}
