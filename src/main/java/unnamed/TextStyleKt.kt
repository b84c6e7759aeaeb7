/*
 * Copies a Style onto a StyledTextPaint and returns the leftover letter spacing, background and
 * baseline shift as a Style, or null when none of them is set. Size and scale are set before
 * letter spacing because sp spacing is divided by them. applyTextMotion sets subpixel, linearity
 * bits and hinting separately.
 */
package unnamed

import android.graphics.Typeface

fun StyledTextPaint.applyTextStyle(
    style: Style,
    resolveTypeface: (BaseControllerBase?, Level?, FontStyle?, FontSynthesis?) -> Typeface,
    density: Density,
    requiresLetterSpacing: Boolean,
): Style? {
    // Sp sizes become pixels through density; em sizes scale the paint's current size, so 1.5em on
    // a 20px paint gives 30px. Any other unit leaves the size unchanged.
    if (TextUnit.compareRaw(TextUnitUtils.typeOf(style.fontSize), TextUnit.sp)) {
        setTextSize(density.toPx(style.fontSize))
    } else if (TextUnit.compareRaw(
            TextUnitUtils.typeOf(style.fontSize),
            TextUnit.em
        )
    ) {
        setTextSize(
            textSize * TextUnitUtils.valueOf(
                style.fontSize
            )
        )
    }
    if (style.hasFontOverrides()) {
        // Missing parts fall back to the default weight, normal style and all synthesis.
        typeface = resolveTypeface(
            style.fontFamily,
            style.fontWeight ?: Level.Companion.default,
            FontStyle.of(value = style.fontStyle?.value ?: FontStyle.Companion.normal.value),
            FontSynthesis.of(value = style.fontSynthesis?.value ?: FontSynthesis.Companion.all.value)
        )
    }
    if (style.textDecorationLine != null &&
        style.textDecorationLine != TextDecoration.Companion.None
    ) {
        TextDecorationApplier.apply(this, style.textDecorationLine)
    }
    // Null or empty settings leave the paint's current feature settings as they were.
    if (!(style.fontFeatureSettings == null || style.fontFeatureSettings == "")) {
        fontFeatureSettings = style.fontFeatureSettings
    }
    // Scale multiplies and skew adds to the current values, so applying the same style twice
    // compounds them.
    if (!(style.textGeometricTransform == null || style.textGeometricTransform == TextGeometricTransform.Companion.default)) {
        setTextScaleX(textScaleX * style.textGeometricTransform.scaleX)
        setTextSkewX(textSkewX + style.textGeometricTransform.skewX)
    }
    setSolidColor(style.color)
    setBrush(style.brush, Size2.Companion.unspecified, style.alpha)
    setShadow(style.shadow)
    setTextDecoration(style.textDecorationValue)
    setDrawStyle(style.drawStyle)
    // Zero sp spacing is skipped. Otherwise the pixel spacing is divided by the scaled text size
    // to give em: 2sp at density 2 is 4px; with size 32 and scale 1 that gives 0.125.
    if (TextUnit.compareRaw(TextUnitUtils.typeOf(style.letterSpacing), TextUnit.sp) &&
        !(TextUnitUtils.valueOf(
            style.letterSpacing
        ) == 0f)
    ) {
        val target = textSize * textScaleX
        val next = density.toPx(style.letterSpacing)
        // A zero target would divide by zero, so the spacing is then left unchanged.
        if (target != 0.0f) {
            setLetterSpacing(next / target)
        }
    } else if (TextUnit.compareRaw(
            TextUnitUtils.typeOf(style.letterSpacing),
            TextUnit.em
        )
    ) {
        setLetterSpacing(TextUnitUtils.valueOf(style.letterSpacing))
    }
    return buildSpanOverride(
        style.letterSpacing,
        requiresLetterSpacing,
        style.background,
        style.baselineShift
    )
}

/**
 * Turns a zero radius into Float.MIN_VALUE, the smallest positive float, and returns any other
 * radius unchanged.
 */
fun nonZeroBlurRadius(blurRadius: Float): Float = if (blurRadius == 0.0f) java.lang.Float.MIN_VALUE else blurRadius

private fun buildSpanOverride(
    newLetterSpacing: Long,
    shouldOverrideLetterSpacing: Boolean,
    newBackground: Long,
    newBaselineShift: BaselineShift?,
): Style? {
    // Sp spacing is carried over only when the caller asks for it and the value is non-zero.
    val updateLetterSpacing =
        shouldOverrideLetterSpacing && TextUnit.compareRaw(
            TextUnitUtils.typeOf(newLetterSpacing),
            TextUnit.sp
        ) && !(TextUnitUtils.valueOf(
            newLetterSpacing
        ) == 0f)
    // Unspecified and transparent backgrounds both count as no background.
    val hasBackground =
        !Color2.equalsImpl0(newBackground, Color2.Companion.unspecified) &&
            !Color2.equalsImpl0(newBackground, Color2.Companion.transparent)
    val hasBaselineShift =
        newBaselineShift != null && !BaselineShift.equalsImpl0(
            newBaselineShift.multiplier,
            BaselineShift.Companion.none
        )
    if (!updateLetterSpacing && !hasBackground && !hasBaselineShift) {
        return null
    }
    // Anything not carried over is stored as unspecified or null, so the returned Style holds only
    // the values that passed these checks.
    val letterSpacingValue =
        if (updateLetterSpacing) newLetterSpacing else TextUnitUtils.unspecifiedRaw()
    val backgroundValue = if (hasBackground) newBackground else Color2.Companion.unspecified
    val baselineShiftValue = if (hasBaselineShift) newBaselineShift else null
    return Style(
        letterSpacing = letterSpacingValue,
        baselineShift = baselineShiftValue,
        background = backgroundValue,
    )
}

fun Style.hasFontOverrides(): Boolean =
    (fontFamily != null) || (fontStyle != null) || (fontWeight != null)

fun StyledTextPaint.applyTextMotion(textMotion: TextMotion?) {
    // A null motion is treated as static.
    val motion = textMotion ?: TextMotion.Companion.static
    // Bit 128 follows subpixelTextPositioning and is set or cleared without touching other bits.
    setFlags(
        if (motion.subpixelTextPositioning) {
            getFlags() or 128
        } else {
            getFlags() and 128.inv()
        }
    )
    val linearity = motion.linearity
    if (TextMotion.Linearity.equalsImpl(
            linearity,
            b = TextMotion.Linearity.Companion.linear
        )
    ) {
        // Linear sets bit 64 with hinting 0, fonts uses hinting 1, and none uses hinting 0 without
        // touching flags.
        setFlags(getFlags() or 64)
        setHinting(0)
    } else if (TextMotion.Linearity.equalsImpl(
            linearity,
            b = TextMotion.Linearity.Companion.fonts
        )
    ) {
        getFlags()
        setHinting(1)
    } else if (TextMotion.Linearity.equalsImpl(
            linearity,
            b = TextMotion.Linearity.Companion.none
        )
    ) {
        getFlags()
        setHinting(0)
    } else {
        // Any other linearity leaves both flags and hinting as they were.
        getFlags()
    }
}
