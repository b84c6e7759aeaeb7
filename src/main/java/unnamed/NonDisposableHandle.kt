/*
 * Handle whose dispose does nothing, for cases with nothing to release.
 */
package unnamed

object NonDisposableHandle : DisposableHandle {
    override fun dispose() {}
    override fun toString(): String = "NonDisposableHandle"
}
