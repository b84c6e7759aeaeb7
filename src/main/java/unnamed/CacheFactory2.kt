/*
 * Makes a new LockObject per call; FontCache uses one as its synchronized monitor.
 */
package unnamed

internal fun createLockObject(): LockObject {
    return LockObject()
}
