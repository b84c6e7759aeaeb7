/*
 * A Headers with no entries: every lookup returns null, the name and entry sets are empty, and
 * names match case-insensitively.
 */
package unnamed

@Deprecated("Use ParametersBuilder instead.")
public object EmptyHeaders : Headers {
    override val caseInsensitiveName: Boolean get() = true
    override fun getAll(name: String): List<String>? = null
    override fun names(): Set<String> = emptySet()
    override fun entries(): Set<Map.Entry<String, List<String>>> = emptySet()
    override fun toString(): String = "Headers ${entries()}"
}
