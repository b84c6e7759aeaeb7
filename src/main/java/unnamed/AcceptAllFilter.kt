/*
 * Stateless filter that accepts every value, including null.
 */
package unnamed

internal object AcceptAllFilter : Filter3<Any> {
    override fun accept(value: Any?): Boolean = true
}
