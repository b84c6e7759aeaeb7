/*
 * Fetcher that copies a ByteBuffer into an in-memory buffer and returns it as memory-sourced data
 * with no MIME type; Factory builds one per buffer and options.
 */
package unnamed

import java.nio.ByteBuffer

internal class ByteBufferImageSource(
	private val buffer: ByteBuffer,
	private val options: DecodeOptions,
) : Fetcher {

	class Factory : Fetcher.Factory<ByteBuffer> {

		override fun create(
			data: ByteBuffer,
			options: DecodeOptions,
			imageLoader: ImageLoader,
		): Fetcher {
			return ByteBufferImageSource(data, options)
		}
	}

	override suspend fun fetch(): SealedBase {
		val buffer = try {
			MemoryBuffer().apply {
				write(buffer)
			}
		} finally {
			// Runs even if the copy throws, so the caller's ByteBuffer is read again from the
			// start.
			buffer.position(0)
		}
		return MediaSourceData(
			source = BufferSources.create(buffer, options.sourceConfig()),
			mimeType = null,
			dataSource = DataSource.MEMORY,
		)
	}
}
