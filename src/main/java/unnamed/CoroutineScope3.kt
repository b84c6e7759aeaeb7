/*
 * Density-aware scope that runs a suspend block with a PointerInputScope receiver and exposes the
 * view configuration.
 */
package unnamed

interface CoroutineScope3 : Density {
    suspend fun <R> runWithScope(block: suspend PointerInputScope.() -> R): R

    val viewConfiguration: ViewConfigSource
}
