/*
 * Defines a listener for the stages of one image load request: preparation, mapping, size
 * resolution, fetching, decoding, bitmap transformation and transitions, plus start, success,
 * error and cancel events. Every callback has an empty default body, so an implementer overrides
 * only the stages it needs. A Factory creates a listener for a given request. The NONE constants
 * on the listener and on the factory give no-op instances for callers that want no listening.
 */
package unnamed

import android.graphics.Bitmap

interface ImageRequestListener : ImageLoadRequest.Listener {
    override fun onCancel(request: ImageLoadRequest) {}

    override fun onError(request: ImageLoadRequest, result: ErrorOutcome) {}

    override fun onStart(request: ImageLoadRequest) {}

    override fun onSuccess(request: ImageLoadRequest, result: SuccessOutcome) {}

    fun onBitmapReady(request: ImageLoadRequest, output: Bitmap) {}

    fun onBitmapTransformStarted(request: ImageLoadRequest, input: Bitmap) {}

    fun onDecodeStarted(request: ImageLoadRequest, decoder: BitmapDecoder, options: LoadOptions) {}

    fun onDecoded(
        request: ImageLoadRequest,
        decoder: BitmapDecoder,
        options: LoadOptions,
        result: DecodeOutcome?,
    ) {}

    fun onFetchStarted(request: ImageLoadRequest, fetcher: ImageFetcher, options: LoadOptions) {}

    fun onFetched(
        request: ImageLoadRequest,
        fetcher: ImageFetcher,
        options: LoadOptions,
        result: FetchOutcome?,
    ) {}

    fun onMapEnded(request: ImageLoadRequest, output: Any) {}

    fun onMapStarted(request: ImageLoadRequest, input: Any) {}

    fun onMapped(request: ImageLoadRequest, output: String?) {}

    fun onPrepare(request: ImageLoadRequest, input: Any) {}

    fun onSizeResolveStarted(request: ImageLoadRequest) {}

    fun onSizeResolved(request: ImageLoadRequest, size: ImageSize) {}

    fun onTransitionEnded(request: ImageLoadRequest, transition: ImageTransition) {}

    fun onTransitionStarted(request: ImageLoadRequest, transition: ImageTransition) {}

    interface Factory {
        fun create(request: ImageLoadRequest): ImageRequestListener

        companion object {
            @JvmField
            val NONE: Factory = object : Factory {
                // The request is ignored, so every call returns the same shared
                // ImageRequestListener.NONE instance.
                override fun create(request: ImageLoadRequest): ImageRequestListener = ImageRequestListener.NONE
            }
        }
    }

    companion object {
        @JvmField
        val NONE: ImageRequestListener = object : ImageRequestListener {}
    }
}
