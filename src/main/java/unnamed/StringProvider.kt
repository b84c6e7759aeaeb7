package unnamed

/**
 * Provides strings dynamically.
 */
interface StringProvider {
    /**
     * Will be called when string is required.
     */
    fun get(): String
}
