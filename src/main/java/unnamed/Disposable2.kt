package unnamed

/**
 * Callers invoke dispose to release the held resource.
 */
interface Disposable2 {
    /**
     * Dispose the resource.
     */
    fun dispose()
}
