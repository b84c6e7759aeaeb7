/*
 * Resolves Android Typefaces from a weight, a slant and an optional family name. createDefault
 * calls createTypeface with no family. createFromName first tries the family name that
 * FontFamilyNames derives from the generic family and weight, and keeps it only if it differs from
 * the platform defaults. Otherwise it builds a typeface from the generic family name itself.
 * TypefaceStyles.typefaceStyle turns weight and slant into the platform style integer.
 */
package unnamed

import android.graphics.Typeface

class TypefaceResolver2 : TypefaceResolver {

    private fun createTypeface(
        genericFontFamily: String?,
        fontWeight: Level,
        fontStyle: FontSlant
    ): Typeface {
        // normal style and weight without a family name resolve to the default typeface
        if (fontStyle == FontSlant.Normal && fontWeight == Level.Normal && genericFontFamily.isNullOrEmpty()) {
            return Typeface.DEFAULT
        }
        if (genericFontFamily.isNullOrEmpty()) return Typeface.defaultFromStyle(TypefaceStyles.typefaceStyle(fontWeight, fontStyle))
        return Typeface.create(genericFontFamily, TypefaceStyles.typefaceStyle(fontWeight, fontStyle))
    }

    private fun resolveFamily(familyName: String, weight: Level, style: FontSlant): Typeface? {
        if (familyName.isEmpty()) return null
        val typeface = createTypeface(familyName, weight, style)
        // The platform falls back to a default typeface for a family it does not know, so a result
        // equal to either default counts as not found and returns null.
        return if (typeface == Typeface.create(Typeface.DEFAULT, TypefaceStyles.typefaceStyle(weight, style)) ||
            typeface == createTypeface(null, weight, style)
        ) {
                null
        } else {
                typeface
        }
    }

    override fun createDefault(fontWeight: Level, fontStyle: FontSlant): Typeface = createTypeface(null, fontWeight, fontStyle)

    override fun createFromName(name: GenericFontFamily, fontWeight: Level, fontStyle: FontSlant): Typeface {
        return resolveFamily(FontFamilyNames.familyNameFor(name.name, fontWeight), fontWeight, fontStyle)
            ?: createTypeface(name.name, fontWeight, fontStyle)
    }
}
