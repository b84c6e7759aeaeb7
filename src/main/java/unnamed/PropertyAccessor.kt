/*
 * Named accessor that writes a new value into a container and returns a nullable T.
 */
package unnamed

interface PropertyAccessor<C, T> {
    fun getName(): String
    fun replaceValue(container: C, newValue: T): T?
}
