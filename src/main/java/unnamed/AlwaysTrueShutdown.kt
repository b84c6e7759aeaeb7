/*
 * A shutdown policy that always allows shutdown and does nothing when asked to shut down.
 */
package unnamed

class AlwaysTrueShutdown : ShutdownPolicy {
    override fun canShutdown() = true
    override fun shutdown() {
        // no-op
    }
}
