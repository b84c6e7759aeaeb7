/*
 * Interface with one method, getSerializersModule, returning a dZ1.
 */
package unnamed

interface PointerStateProvider {
    fun getSerializersModule(): dZ1
}
