/*
 * An internal singleton object that declares no members or state.
 */
package unnamed

internal object EmptyHolder5
