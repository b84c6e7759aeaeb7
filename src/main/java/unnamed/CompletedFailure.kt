/*
 * Wraps a failure cause with a handled flag that can go from unhandled to handled only once, even
 * across threads.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class CompletedFailure(
    @JvmField public val cause: Throwable,
    handled: Boolean = false,
) {
    private companion object {
        /**
         * The updater finds the backing field by its exact name, so renaming the field below
         * breaks it at runtime.
         */
        private val HANDLED_UPDATER =
            AtomicIntegerFieldUpdater.newUpdater(
                CompletedFailure::class.java,
                "_handled\$volatile"
            )
    }

    @Volatile
    private var `_handled$volatile`: Int = if (handled) 1 else 0

    public val isHandled: Boolean get() = `_handled$volatile` != 0
    /**
     * Returns true only for the caller that flips 0 to 1; later calls, or an instance built with
     * handled=true, get false.
     */
    public fun tryMarkHandled(): Boolean = HANDLED_UPDATER.compareAndSet(this, 0, 1)

    public override fun toString(): String {
        return "${ObjectStrings.userFacingString(this)}[$cause]"
    }
}
