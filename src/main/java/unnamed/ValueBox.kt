/*
 * Private inline wrapper that holds a single value of any type.
 */
package unnamed

@JvmInline
private value class ValueBox<T>(private val value: T)
