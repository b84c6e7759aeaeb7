/*
 * A sealed base type for values tagged with an integer version.
 */
package unnamed

sealed class Versioned<T> constructor(val version: Int)
