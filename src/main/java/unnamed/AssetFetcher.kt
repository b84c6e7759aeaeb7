/*
 * Serves image data from the app's assets. The factory accepts only URIs that
 * ConfigurationUtils.isAssetUri approves. fetch opens the named asset as a buffered stream and
 * wraps it as an image source with its path as metadata. It also guesses the MIME type from the
 * path's extension.
 */
package unnamed

import android.net.Uri
import android.webkit.MimeTypeMap

internal class AssetFetcher(
    private val uri: Uri,
    private val options: DecodeOptions
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        // The first path segment is the asset root; the rest is the path inside the assets.
        val path = uri.pathSegments.drop(1).joinToString("/")
        return AssetFetchResult(
            source = ImageSourceFactory.create(
                source = OkioSources.buffer(
                    source = OkioSources.source(options.context.assets.open(path))
                ),
                context = options.context,
                metadata = FilePathHolder(path = path)
            ),
            mimeType = ConfigurationUtils.getMimeType(MimeTypeMap.getSingleton(), path),
            dataSource = DataSource2.DISK
        )
    }

    class Factory : Fetcher.Factory<Uri> {

        override fun create(data: Uri, options: DecodeOptions, imageLoader: ImageLoader): Fetcher? {
            // Returning null declines any non-asset URI.
            if (!ConfigurationUtils.isAssetUri(data)) return null
            return AssetFetcher(data, options)
        }
    }
}
