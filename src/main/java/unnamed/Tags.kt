package unnamed

/**
 * Immutable map of tags keyed by their class.
 */
class Tags private constructor(val tags: Map<Class<*>, Any>) {

    /**
     * Equality and hash depend only on map contents, so Tags with equal maps are interchangeable
     * as keys.
     */
    override fun equals(other: Any?) = this === other || other is Tags && tags == other.tags

    override fun hashCode() = tags.hashCode()

    override fun toString() = "Tags(tags=${tags})"

    /**
     * The constructor is private, so instances come only from EMPTY or of().
     */
    companion object {
        /**
         * Empty tags
         */
        @JvmField
        val EMPTY = Tags(emptyMap())

        /**
         * Creates tags backed by a copy of the given map.
         */
        @JvmStatic
        fun of(tags: Map<Class<*>, Any>) = Tags(copyOfMap(tags))
    }
}
