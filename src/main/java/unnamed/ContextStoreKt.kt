/*
 * Builds a font family resolver from a context by pairing a platform font loader with
 * create(context).
 */
package unnamed

import android.content.Context

fun createFontFamilyResolver(context: Context): BaseControllerBase.FontFamilyResolver = FontFamilyResolverImpl(
    fontResource = PlatformFontLoader(context),
    modelFactory = create(context)
)
