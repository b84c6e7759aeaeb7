/*
 * Collects text style attributes one at a time, then turns them into a single Style value. Colours
 * and text units start as Unspecified and every other attribute starts as null; each setter
 * replaces just one field. fontFamily and localeList have no setters and keep their constructor
 * values. The builder is not reset by build, so later calls create a new Style from whatever
 * values are current then.
 */
package unnamed

private class SpanStyleBuilder(
    private var color: Color = Color.Unspecified,
    private var fontSize: TextUnit = TextUnit.Unspecified,
    private var fontWeight: FontWeight? = null,
    private var fontStyle: FontStyle? = null,
    private var fontSynthesis: FontSynthesis? = null,
    private var fontFamily: FontFamily? = null,
    private var fontFeatureSettings: String? = null,
    private var letterSpacing: TextUnit = TextUnit.Unspecified,
    private var baselineShift: BaselineShift? = null,
    private var textGeometricTransform: TextGeometricTransform? = null,
    private var localeList: LocaleList? = null,
    private var background: Color = Color.Unspecified,
    private var textDecoration: TextDecoration? = null,
    private var shadow: Shadow? = null
) {
    fun setBackground(background: Color) {
        this.background = background
    }
    fun setBaselineShift(baselineShift: BaselineShift?) {
        this.baselineShift = baselineShift
    }
    fun setColor(color: Color) {
        this.color = color
    }
    fun setFontFeatureSettings(fontFeatureSettings: String?) {
        this.fontFeatureSettings = fontFeatureSettings
    }
    fun setFontSize(fontSize: TextUnit) {
        this.fontSize = fontSize
    }
    fun setFontStyle(fontStyle: FontStyle?) {
        this.fontStyle = fontStyle
    }
    fun setFontSynthesis(fontSynthesis: FontSynthesis?) {
        this.fontSynthesis = fontSynthesis
    }
    fun setFontWeight(fontWeight: FontWeight?) {
        this.fontWeight = fontWeight
    }
    fun setLetterSpacing(letterSpacing: TextUnit) {
        this.letterSpacing = letterSpacing
    }
    fun setShadow(shadow: Shadow?) {
        this.shadow = shadow
    }
    fun setTextDecoration(textDecoration: TextDecoration?) {
        this.textDecoration = textDecoration
    }
    fun setTextGeometricTransform(textGeometricTransform: TextGeometricTransform?) {
        this.textGeometricTransform = textGeometricTransform
    }

    /**
     * The arguments are positional and must follow Style's parameter order; swapping two Color or
     * TextUnit fields would still compile but would mix up their values.
     */
    fun build() = Style(
        color,
        fontSize,
        fontWeight,
        fontStyle,
        fontSynthesis,
        fontFamily,
        fontFeatureSettings,
        letterSpacing,
        baselineShift,
        textGeometricTransform,
        localeList,
        background,
        textDecoration,
        shadow
    )
}
