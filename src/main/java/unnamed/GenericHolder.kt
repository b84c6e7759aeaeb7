/*
 * Declares an open generic class with no members, which subclasses can extend.
 */
package unnamed

open class GenericHolder<T>
