/*
 * Writes a value to the storage path by serializing it through a buffered sink over the file sink,
 * after making sure parent directories exist.
 */
package unnamed

internal class FileStorageWriter<T : Any>(
    fileSystem: FileSystem,
    path: AbsoluteNavigationPath,
    serializer: Serializer<T>,
) : FileStorage<T>(fileSystem, path, serializer),
    ProducerScope<T> {

    override suspend fun writeValue(value: T) {
        // The sink cannot be opened on the path until its parent directories exist.
        ensureParentDirectories()

        fileSystem.sink(path).use { _sink ->
            _sink.sinkAt().asBufferedSink().use { sink ->
                serializer.writeTo(value, sink)
                _sink.flush()
            }
        }
    }
}
