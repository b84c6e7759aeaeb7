/*
 * Pairs each acquire() call with a returned Lease that exposes release().
 */
package unnamed

interface ReleasableProvider {
    fun acquire(): Lease

    interface Lease {
        fun release()
    }
}
