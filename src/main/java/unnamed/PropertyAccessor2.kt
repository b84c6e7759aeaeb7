/*
 * Reads and conditionally writes a nullable mutable property by reflection, exposing it as an
 * Accessor.
 */
package unnamed

import kotlin.reflect.KMutableProperty1

class PropertyAccessor2<T : Any, V>(
    private val property: KMutableProperty1<T, V?>,
) : Accessor<T, V> {

    override val name: String
        get() = property.name

    override fun readValue(container: T): V? {
        return property.get(container)
    }

    /**
     * Writes newValue only when the property is null. It returns null when it wrote or when the
     * current value already equals newValue, and otherwise returns the conflicting current value,
     * e.g. current "a" with new "b" returns "a" and writes nothing.
     */
    override fun setIfAbsent(container: T, newValue: V): V? {
        val currentValue = property.get(container)
        if (currentValue == null) {
            property.set(container, newValue)
        } else if (currentValue != newValue) {
            return currentValue
        }
        return null
    }
}
