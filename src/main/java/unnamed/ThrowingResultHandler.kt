/*
 * DataSource whose raise rethrows the given exception instead of returning a value.
 */
package unnamed

internal class ThrowingResultHandler<T : Any> : DataSource<T> {
    override suspend fun raise(ex: WrappedIoException): T {
        throw ex
    }
}
