/*
 * Marks a type that exposes a read-only integer value.
 */
package unnamed

interface HasIntValue {
    val value: Int
}
