/*
 * A mutable map entry whose value can be replaced either through setValue, which returns the
 * previous value, or through updateValue, which returns nothing.
 */
package unnamed

/**
 * Internal implementation of [Map.Entry].
 */
internal class SimpleEntry<Key, Value>(override val key: Key, value: Value) : MutableMap
.MutableEntry<Key, Value> {

    private var currentValue: Value = value

    override val value: Value
        get() = currentValue

    fun updateValue(newValue: Value) {
        currentValue = newValue
    }

    override fun setValue(newValue: Value): Value {
        val oldValue = value
        updateValue(newValue)
        return oldValue
    }

    // Any Map.Entry with an equal key and value counts as equal, so entries of other map types can
    // match this one.
    override fun equals(other: Any?): Boolean = other is Map.Entry<*, *> && (
        other.key == key && other.value == value
        )

    // Key and value hashes are combined by xor; a null key or value adds 0.
    override fun hashCode(): Int = key.hashCode() xor value.hashCode()

    override fun toString(): String = "$key=$value"
}
