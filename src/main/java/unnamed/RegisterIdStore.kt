/*
 * Records one register ID string; reading it back may return null.
 */
package unnamed

interface RegisterIdStore {
    fun getRegisterId(): String?
    fun register(registerId: String)
}
