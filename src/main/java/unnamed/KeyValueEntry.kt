/*
 * An element that carries a typed key together with its value.
 */
package unnamed

interface KeyValueEntry<T> : Modifier.Element {
    val key: Key<T>
    val value: T
}
