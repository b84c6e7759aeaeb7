/*
 * Wraps one string key in a value type whose equality compares the key.
 */
package unnamed

data class OpaqueKey(val key: String)
