/*
 * A ClassNameLookup that resolves no name: every lookup returns null.
 */
package unnamed

object NullClassNameLookup : ClassNameLookup() {
    override fun lookup(className: String): Nothing? = null
}
