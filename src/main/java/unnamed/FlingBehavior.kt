/*
 * Suspending fling run inside a ScrollScope, given a start velocity and returning a Float.
 */
package unnamed

interface FlingBehavior {
    suspend fun ScrollScope.performFling(initialVelocity: Float): Float
}
