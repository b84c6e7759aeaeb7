/*
 * Wraps a buffered stream as a cache source that can be turned into a temp file once, in a
 * directory the caller supplies. The file, source and commit members lock on the instance and fail
 * after close. Commit drains the stream into the file, and later reads reopen that file.
 */
package unnamed

import java.io.File
import unnamed.NavigationPath.Companion.toOkioPath

internal class DiskCacheEntry(
    source: BufferedSource,
    cacheDirectoryProvider: () -> File,
    private val metadata: CacheSource.Metadata?,
) : CacheSource() {

    /**
     * Set to null once commit has drained it; source() then reopens cacheFile and keeps the new
     * stream here.
     */
    private var source: BufferedSource? = source

    private var cacheDirectoryProvider: (() -> File)? = cacheDirectoryProvider

    private var cacheFile: NavigationPath? = null

    private var closed: Boolean = false

    override val fileSystem: FileSystem
        get() = FileSystem.DEFAULT

    override val file: NavigationPath?
        get() {
            synchronized(this) {
                checkNotClosed()
                return cacheFile
            }
        }

    override fun metadata(): CacheSource.Metadata? = metadata

    override fun close() {
        synchronized(this) {
            closed = true
            source?.closeQuietly()
            // Deletes the temp file only if commit has run; the stream is closed first, whichever
            // phase it came from.
            cacheFile?.let { fileSystem.delete(it) }
        }
    }

    override fun source(): BufferedSource {
        synchronized(this) {
            checkNotClosed()
            source?.let { return it }
            // Reached only after commit, which sets cacheFile in the same step that clears source,
            // so the non-null assertion holds.
            return fileSystem.source(cacheFile!!).buffer().also { source = it }
        }
    }

    override fun commit(): NavigationPath {
        synchronized(this) {
            checkNotClosed()
            cacheFile?.let { return it }
            val file = createTempFile()
            // Copies the whole stream into the new temp file; use closes the sink even if the
            // write throws.
            fileSystem.sink(file, false).buffer().use { it.writeAll(source!!) }
            source = null
            cacheFile = file
            // The provider is no longer needed once a file exists, since a second commit returns
            // early with the stored file.
            cacheDirectoryProvider = null
            return file
        }
    }

    private fun checkNotClosed() {
        check(!closed) { "closed" }
    }

    private fun createTempFile(): NavigationPath {
        val cacheDirectory = cacheDirectoryProvider!!()
        check(cacheDirectory.isDirectory) { "cacheDirectory must be a directory." }
        return File
            .createTempFile(
                /* prefix = */ "tmp",
                /* suffix = */ null,
                /* directory = */ cacheDirectory,
            ).toOkioPath()
    }
}
