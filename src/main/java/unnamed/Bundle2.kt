/*
 * Abstract typed key-value bundle: values are read through typed keys, and both conversion methods
 * copy asMap() into a new mutable map before wrapping it in a MutableBundle.
 */
package unnamed

abstract class Bundle2 {
    abstract operator fun <T> get(key: Key<T>): T?
    abstract fun asMap(): Map<Key<*>, Any>

    class Key<T>(val name: String) {
        override fun equals(other: Any?): Boolean {
            // Equality and hash use only name, so keys with the same name but different value
            // types match each other.
            if (other is Key<*>) {
                return name == other.name
            }
            return false
        }

        override fun hashCode(): Int {
            return name.hashCode()
        }

        override fun toString(): String {
            return name
        }
    }

    class BundlePair<T>(val key: Key<T>, val value: T?)

    fun toMutablePreferences(): MutableBundle {
        return MutableBundle(asMap().toMutableMap(), false)
    }

    fun toPreferences(): Bundle2 {
        return MutableBundle(asMap().toMutableMap(), true)
    }
}
