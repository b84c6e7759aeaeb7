/*
 * Reads a typed key, passing NullProvider as the default provider so the fallback is null.
 */
package unnamed

internal fun <T : Any> PropertyConfiguration.getOrNull(key: PropertyKey<T>): T? = getOrElse(
    key = key,
    defaultValueProvider = NullProvider,
)
