/*
 * Singleton bp1.b whose a() always returns 0L.
 */
package unnamed

object EmptyContent : bp1.b() {
    private val emptyValue: Long = 0

    override fun a(): Long = emptyValue

    override fun toString(): String = "EmptyContent"
}
