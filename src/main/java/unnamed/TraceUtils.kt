/*
 * Runs a block inside a named trace section when tracing is enabled.
 */
package unnamed

internal inline fun <T> Tracer.trace(label: String, block: () -> T): T {
    // isEnabled is read once, so endSection always pairs with beginSection.
    val asyncTrace = isEnabled
    try {
        if (asyncTrace) {
            beginSection(label)
        }
        return block()
    } finally {
        if (asyncTrace) {
            endSection()
        }
    }
}
