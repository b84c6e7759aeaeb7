/*
 * Builds a cache key string from a file's path, optionally followed by its last-modified time.
 */
package unnamed

import java.io.File

public class FileCacheKeyer(
    private val addLastModifiedToFileCacheKey: Boolean,
) : DataFormatter<File> {
    override fun format(data: File, options: DecodeOptions): String {
        return buildString {
            append(data.path)

            // With the flag on, img.png modified at 1000 yields "img.png:1000", so a changed file
            // gets a new key.
            if (addLastModifiedToFileCacheKey) {
                append(':')
                append(data.lastModified())
            }
        }
    }
}
