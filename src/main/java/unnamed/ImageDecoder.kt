/*
 * A Factory builds a decoder for each source or returns null to decline, and decode may also yield
 * null.
 */
package unnamed

interface ImageDecoder {
    suspend fun decode(): DecodedImage?

    interface Factory {
        fun create(
            result: MediaSourceData,
            options: DecodeOptions,
            imageLoader: ImageLoaderClient
        ): ImageDecoder?
    }
}
