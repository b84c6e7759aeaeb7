package unnamed

/**
 * Without an override, every lookup returns the caller's default.
 */
interface PropertyReader {

    /**
     * Returns a value for [property]; by default this is always [defaultValue].
     */
    fun <T> getPropertyOrDefault(property: PropertyKey<T>, defaultValue: T): T = defaultValue
}
