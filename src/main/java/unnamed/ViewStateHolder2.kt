/*
 * Wraps a ViewState, exposed as a plain JVM field without a getter.
 */
package unnamed

internal class ViewStateHolder(@JvmField val state: ViewState)
