/*
 * Wraps a SaveableStateRegistry, delegating all its members, and runs onDispose whenever dispose
 * is called.
 */
package unnamed

class DisposableSaveableStateRegistry(
    saveableStateRegistry: SaveableStateRegistry,
    private val onDispose: () -> Unit
) : SaveableStateRegistry by saveableStateRegistry {
    fun dispose() {
        onDispose()
    }
}
