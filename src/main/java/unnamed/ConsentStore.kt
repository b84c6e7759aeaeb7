package unnamed

/**
 * Store to persist accepted/rejected consents
 */
interface ConsentStore {
    /**
     * Values mark each consent accepted (true) or rejected (false). The map itself may be null.
     */
    fun getConsents(): Map<String, Boolean>?
    fun setConsents(consents: Map<String, Boolean>)
    fun setAccepted(isAccepted: Boolean)
}
