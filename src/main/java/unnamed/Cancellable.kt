/*
 * Contract with a single method, cancel(), taking no arguments and returning nothing.
 */
package unnamed

interface Cancellable {
    fun cancel()
}
