/*
 * Declares a BaseComponent subclass that adds no members of its own.
 */
package unnamed

internal class PlaceholderView : BaseComponent()
