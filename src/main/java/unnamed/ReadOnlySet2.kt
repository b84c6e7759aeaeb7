/*
 * Adds no members to Collection; it only names a collection type.
 */
package unnamed

interface ReadOnlySet2<E> : Collection<E>
