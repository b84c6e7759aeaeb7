/*
 * Adapts a plain function into a DataSource; produce forwards its exception argument unchanged.
 */
package unnamed

import java.io.IOException

class ProducerFlow<T>(
    private val produceNewData: (ex: WrappedIoException) -> T,
) : DataSource<T> {

    @Throws(IOException::class)
    override suspend fun produce(ex: WrappedIoException): T {
        return produceNewData(ex)
    }
}
