/*
 * Resolves typefaces for font-list families, returning either a ready value or a state-backed
 * value that a coroutine fills in later. loadTypeface builds a key from the fonts, weight and
 * style through the key factory, passes it to TypefaceResolver, and, when work is still pending,
 * starts an AsyncTypefaceLoader in this loader's scope. The typeface cache belongs to each
 * instance, while the key factory lives in the companion and is shared by all instances.
 */
package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class FontLoader(
    private val typefaceCache: FontCache = FontCache(),
    injectedContext: CoroutineContext = EmptyCoroutineContext,
) {
    companion object {
        /**
         * Receives uncaught exceptions from coroutines in the scope and does nothing with them, so
         * a failed load is not rethrown.
         */
        private val exceptionHandler: CoroutineExceptionHandler =
            object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
                override fun handleException(
                    context: CoroutineContext,
                    exception: Throwable,
                ) {
                }
            }
        private val sharedCache = FontKeyFactory()
    }

    /**
     * Later context elements replace earlier ones with the same key, so a dispatcher inside
     * injectedContext overrides the default one; the injected Job, or null, goes to
     * createPresenter.
     */
    private val scope =
        createScope(
            exceptionHandler +
                DispatcherProvider.dispatcher +
                injectedContext +
                createPresenter(injectedContext[Job]),
        )

    /**
     * Returns null for any family that is not a FontListFamily. onAsyncCompletion and
     * createDefaultTypeface are only handed on to the resolver and the async loader.
     */
    fun loadTypeface(
        typefaceRequest: TypefaceRequest,
        platformFontLoader: PlatformFontLoader,
        onAsyncCompletion: (CacheableValue.ConstantValue<*>) -> Unit,
        createDefaultTypeface: (TypefaceRequest) -> Any,
    ): CacheableValue<*>? {
        if (typefaceRequest.fontFamily is FontListFamily) {
            val (modifiers, sync) =
                TypefaceResolver.resolve(
                    sharedCache.createKey(
                        (typefaceRequest.fontFamily as FontListFamily).fonts,
                        typefaceRequest.fontWeight,
                        typefaceRequest.fontStyle,
                    ),
                    typefaceRequest,
                    typefaceCache,
                    platformFontLoader,
                    createDefaultTypeface,
                )
            // A null first component means nothing is left to load, so the synchronous result is
            // wrapped as a constant.
            return if (modifiers == null) {
                CacheableValue.ConstantValue(sync)
            } else {
                val loader =
                    AsyncTypefaceLoader(
                        modifiers,
                        sync,
                        typefaceRequest,
                        typefaceCache,
                        onAsyncCompletion,
                        platformFontLoader,
                    )
                // UNDISPATCHED runs awaitCompletion on the calling thread until its first
                // suspension, before the state-backed value is returned.
                scope.launch(start = CoroutineStart.UNDISPATCHED) { loader.awaitCompletion() }
                CacheableValue.StateBackedValue(loader)
            }
        }
        return null
    }
}
