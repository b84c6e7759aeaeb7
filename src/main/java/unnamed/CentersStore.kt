package unnamed

/**
 * Freshness of the cached centers and positions ([CentersPreferenceStore]).
 */
interface CentersStore {
    fun getLastModifiedDate(): String?

    fun setLastModifiedDate(value: String?)

    fun getExpirationDate(): String?

    fun setExpirationDate(value: String?)

    fun getPositionsLastModified(): Map<String, String>?

    fun setPositionsLastModified(value: Map<String, String>?)
}
