/*
 * Resolves font requests to typefaces. resolve runs family, weight, style and synthesis through
 * the interceptor, adds the platform loader's cacheKey, and passes the request to loadTypeface.
 * loadTypeface goes through the request cache. On a cache miss it tries the font-list adapter
 * first and the platform adapter second, and it fails if both return nothing.
 */
package unnamed

class FontFamilyResolverImpl(
    val platformFontLoader: PlatformFontLoader,
    private val platformResolveInterceptor: PlatformResolveInterceptor =
        PlatformResolveInterceptor.Companion.a(),
    private val typefaceRequestCache: TypefaceRequestCache = TypefaceDefaults.createRequestCache(),
    private val fontListFontFamilyTypefaceAdapter: FontLoader =
        FontLoader(TypefaceDefaults.createScope()),
    private val platformFamilyTypefaceAdapter: TypefaceResolver = TypefaceResolver(),
) : BaseControllerBase.FontFamilyResolver {
    /**
     * Handed to both adapters so they can resolve a further request: it builds one with
     * sp.copy(null), runs it through the same cached loadTypeface path, and unwraps the value.
     */
    private val typefaceRequestFunction: (TypefaceRequest) -> Any =
        { sp ->
            loadTypeface(
                sp.copy(null),
            ).value
        }

    override fun resolve(
        fontFamily: BaseControllerBase?,
        fontWeight: Level,
        fontStyle: Int,
        fontSynthesis: Int,
    ): E62<Any> {
        // The trailing null leaves the last request field empty, and every field is first filtered
        // through the interceptor.
        return loadTypeface(
            TypefaceRequest(
                platformResolveInterceptor.b(fontFamily),
                platformResolveInterceptor.d(fontWeight),
                platformResolveInterceptor.a(fontStyle),
                platformResolveInterceptor.c(fontSynthesis),
                platformFontLoader.cacheKey,
                null,
            ),
        )
    }

    private fun loadTypeface(request: TypefaceRequest): E62<Any> {
        return typefaceRequestCache.c(
            request,
        ) { function ->
            val t =
                fontListFontFamilyTypefaceAdapter.loadTypeface(
                    request,
                    platformFontLoader,
                    function,
                    typefaceRequestFunction,
                ) ?: platformFamilyTypefaceAdapter.resolveTypeface(
                    request,
                    platformFontLoader,
                    function,
                    typefaceRequestFunction,
                )

            // Reached only when both adapters returned null.
            t ?: throw IllegalStateException("Could not load font")
        }
    }
}
