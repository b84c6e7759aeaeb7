/*
 * Turns a typeface request into a platform Typeface according to the kind of font family. A null
 * or generic family, and a resource family, are looked up in a cache held by the resolver. A
 * platform family asks its own typeface object, and any other family yields null. Each resolved
 * typeface is returned wrapped as a constant value.
 */
package unnamed

import android.graphics.Typeface

/**
 * Resolves a [TypefaceRequest] into a [Typeface] wrapped in a [CacheableValue].
 */
class TypefaceResolver {
    private val typefaceCache: TypefaceCache = TypefaceCacheFactory.create()

    /**
     * Resolves [typefaceRequest] for generic, resource and platform font families, or returns null
     * for any other font family.
     */
    @Suppress("LocalVariableName")
    fun resolveTypeface(
        typefaceRequest: TypefaceRequest,
        platformFontLoader: PlatformFontLoader,
        onAsyncCompletion: (CacheableValue.ConstantValue) -> Unit,
        createDefaultTypeface: (TypefaceRequest) -> Any
    ): CacheableValue? {
        // Reading the family into a local lets each branch of the when smart-cast it.
        val _fontFamily = typefaceRequest.fontFamily

        // The else branch returns null from the whole function and skips the wrapping below. The
        // platform branch is the only one that passes fontSynthesis. Its cast throws
        // ClassCastException if the family's typeface is not an AndroidTypeface.
        val typeface: Typeface = when (_fontFamily) {
            // A missing family is treated like a generic one, so only weight and style select the
            // cached typeface.
            null, is GenericFontFamily -> typefaceCache.get(
                typefaceRequest.fontWeight,
                typefaceRequest.fontStyle
            )

            is ResourceFontFamily -> typefaceCache.get(
                type = _fontFamily,
                weight = typefaceRequest.fontWeight,
                style = typefaceRequest.fontStyle
            )

            is PlatformFontFamily -> {
                (_fontFamily.typeface as AndroidTypeface).get(
                    typefaceRequest.fontWeight,
                    typefaceRequest.fontStyle,
                    typefaceRequest.fontSynthesis
                )
            }

            else -> return null
        }

        // Every branch that found a typeface ends here as a ConstantValue.
        return CacheableValue.ConstantValue(typeface)
    }
}
