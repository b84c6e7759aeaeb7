/*
 * Registers block on the handler with a timeout clause of timeMillis.
 */
package unnamed

fun <R> ScopedBlockHandler<in R>.runTimed(timeMillis: Long, block: suspend () -> R) {
    this.register(TimeoutOption(timeMillis).clause(), block)
}
