/*
 * Wraps an API list that may hold nulls, exposing a lazily built list without nulls and a flag for
 * whether any were dropped; equality and hashing use only the raw list.
 */
package unnamed

import kotlinx.serialization.Serializable

/**
 * A wrapper to expose [List]s in the API.
 */
@Serializable(with = SafeApiListSerializer::class)
public class SafeApiList<T>(public val values: List<T?>) {
    /**
     * Filtered once on first access and then cached.
     */
    private val lazyValues = lazy { values.filterNotNull() }

    public val valuesCopy: List<T>
        get() = lazyValues.value

    /**
     * True exactly when values holds nulls, e.g. [a, null] gives sizes 2 and 1.
     */
    public val isSizeChanged: Boolean
        get() = values.size != valuesCopy.size

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if(other !is SafeApiList<*>) return false
        if (values != other.values) return false


        return true
    }

    override fun hashCode(): Int = values.hashCode()

    override fun toString(): String = "SafeApiList(values=$values)"
}
