/*
 * Declares a single String key for types that expose one.
 */
package unnamed

interface Keyed2 {
    val key: String
}
