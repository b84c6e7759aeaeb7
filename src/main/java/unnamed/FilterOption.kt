/*
 * Filter choices holding either a boolean or a string value, each keyed by id; toString drops the
 * Option suffix from the type name.
 */
package unnamed

sealed interface FilterOption {
    data class BooleanOption(val id: String, val value: Boolean) : FilterOption {
        override fun toString(): String = "Boolean(id=$id, value=$value)"
    }

    data class SelectOption(val id: String, val value: String) : FilterOption {
        override fun toString(): String = "Select(id=$id, value=$value)"
    }
}
