/*
 * Function object whose call always returns null, usable as a default-value provider.
 */
package unnamed

internal object NullProvider : () -> Any? {
    override fun invoke(): Any? = null
}
