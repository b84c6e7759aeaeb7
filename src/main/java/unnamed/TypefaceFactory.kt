/*
 * Builds Android Typefaces from an optional family name, a weight and a style; both public methods
 * share one private builder, and the default one passes no family.
 */
package unnamed

import android.graphics.Typeface

internal class TypefaceFactory : TypefaceProvider {
    private fun createTypeface(genericFontFamily: String?, fontWeight: Level, fontStyle: FontStyle): Typeface {
        // Normal style, normal weight and a null or empty family return Typeface.DEFAULT directly.
        val isDefaultFont = fontStyle == FontStyle.Normal &&
                fontWeight == Level.Normal &&
                (genericFontFamily == null || genericFontFamily.isEmpty())

        // Create and return the Typeface
        return if (isDefaultFont) {
            Typeface.DEFAULT
        } else {
            // Weight and italic flag apply over the named family, or over Typeface.DEFAULT when
            // the family is null.
            Typeface.create(
                genericFontFamily?.let { Typeface.create(it, Typeface.NORMAL) } ?: Typeface.DEFAULT,
                fontWeight.weight,
                fontStyle == FontStyle.Italic,
            )
        }
    }

    override fun getDefaultTypeface(fontWeight: Level, fontStyle: FontStyle): Typeface =
        createTypeface(null, fontWeight, fontStyle)

    override fun createTypefaceByName(name: FontFamilyName, fontWeight: Level, fontStyle: FontStyle): Typeface =
        createTypeface(name.name, fontWeight, fontStyle)
}
