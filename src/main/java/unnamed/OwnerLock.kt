package unnamed

/**
 * A lock with "owner" support.
 */
interface OwnerLock {
    /** Checks if the lock is held */
    fun isLocked(): Boolean

    /** Try locking the lock with "owner" */
    fun tryLock(owner: Any? = null): Boolean

    /** Unlocks the lock held by "owner" */
    fun unlock(owner: Any? = null)

    /** Locks the lock with the "owner". */
    public suspend fun lock(owner: Any? = null)
}
