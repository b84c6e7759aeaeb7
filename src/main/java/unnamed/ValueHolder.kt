/*
 * Exposes a read-only value, with an inline Value implementation and a shared holder of Unit.
 */
package unnamed

internal interface ValueHolder<out T> {
    val value: T

    @JvmInline
    value class Value<T>(override val value: T) : ValueHolder<T>

    companion object {
        val unitValue = Value(Unit)
    }
}
