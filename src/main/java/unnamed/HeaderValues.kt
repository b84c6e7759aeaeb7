package unnamed

/**
 * A map of header names to their values.
 */
interface HeaderValues {
    /**
     * The names in the headers map.
     */
    public fun names(): Set<String>

    /**
     * The entries of this headers map.
     */
    public fun entries(): Set<Map.Entry<String, List<String>>>

    /**
     * Gets the first value for the specified [name] or `null` if no such name found.
     */
    public operator fun get(name: String): String? = getAll(name)?.firstOrNull()

    /**
     * Gets all values for the specified [name] or `null` if no such name found.
     */
    public fun getAll(name: String): List<String>?

    /**
     * `true` if the map has a case insensitive key comparator.
     */
    public fun isCaseInsensitive(): Boolean

    /**
     * `true` if empty.
     */
    public fun isEmpty(): Boolean

    /**
     * Calls [body] for each name and its values.
     */
    public fun forEach(body: (String, List<String>) -> Unit) {
        // Called once per name with its whole value list, not once per value.
        for (entry in entries()) {
            body(entry.key, entry.value)
        }
    }
}
