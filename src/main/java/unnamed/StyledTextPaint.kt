/*
 * A TextPaint that remembers the last brush, shader, size, draw style, shadow and decoration it
 * applied, so each setter touches the paint only when its input differs from the stored value.
 * Null inputs to the style setters leave the current state alone. Blend mode and stroke settings
 * go through a wrapper created on first use by getNativePaint and reused afterwards. The density
 * is set once at construction.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint

class StyledTextPaint(
    flags: Int,
    density: Float
) : TextPaint(flags) {

    /**
     * Created lazily by getNativePaint and kept for the paint's lifetime.
     */
    private var nativePaint: PaintProperties? = null
    private var lastBrush: PaintBrush? = null
    private var shader: State<out Shader>? = null
    private var shaderSize: Size2? = null

    /**
     * Assigning forwards the value to the wrapper's setBlendMode, but only when isSameBlendMode
     * says it differs from the stored one.
     */
    var colorValue: Int = BlendModeValue.defaultMode()
        set(value) {
            if (isSameBlendMode(value, field)) return
            getNativePaint().setBlendMode(value)
            field = value
        }

    fun setBrush(brush: PaintBrush?, size: Long, alpha: Float) {
        if (brush == null) {
            // Clear the shader if the brush is null
            clearShader()
        } else {
            when (brush) {
                is SolidColorBrush -> {
                    // Handle SolidColor
                    setSolidColor(brush.value.withAlpha(alpha))
                }
                is ShaderPaintBrush -> {
                    // Handle ShaderBrush
                    if (lastBrush != brush || shaderSize?.packedValue != size) {
                        // A shader is only built for a valid size
                        if (size != 9205357640488583168L) {

                            lastBrush = brush
                            shaderSize = Size2(size)
                            shader = deriveState { brush.createShader(size) }
                        }
                    }
                    // Apply the shader if available
                    getNativePaint().setShader(shader?.value)
                    // Apply alpha scaling
                    applyAlpha(alpha)
                }
            }
        }
    }

    /**
     * Resetting the brush and size cache forces the next shader brush to build a fresh shader.
     */
    private fun clearShader() {
        lastBrush = null
        shader = null
        shaderSize = null
        setShader(null)
    }

    private fun getNativePaint(): PaintProperties {
        return nativePaint
            ?: this.wrapPaint()
                .also { nativePaint = it }
    }


    /**
     * A solid color replaces any shader. The value 16 leaves both the current color and the shader
     * untouched.
     */
    fun setSolidColor(color: Long) {
        // The placeholder value 16 carries no color
        if (color != 16L) {
            this.color = color.toArgbColor()
            clearShader()
        }
    }

    private var drawStyle: DrawStyle? = null

    private var shadow: Shadow2 = Shadow2.default

    private var textDecoration: TextDecorationValue = TextDecorationValue.defaultValue()

    /**
     * Stroke applies all five stroke properties together. Switching to NoneState sets only the
     * fill style.
     */
    fun setDrawStyle(drawStyle: DrawStyle?) {
        if (drawStyle == null) return
        if (this.drawStyle != drawStyle) {
            this.drawStyle = drawStyle
            when (drawStyle) {
                NoneState -> this.style = Paint.Style.FILL
                is Stroke -> {
                    this.style = Paint.Style.STROKE
                    this.getNativePaint().setStrokeMiterLimit(drawStyle.miter)
                    this.getNativePaint().setStrokeWidth(drawStyle.width)
                    this.getNativePaint().setStrokeJoin(drawStyle.join)
                    this.getNativePaint().setStrokeCap(drawStyle.cap)
                    this.getNativePaint().setPathEffect(drawStyle.pathEffect)
                }
            }
        }
    }

    /**
     * The default shadow removes the layer. Any other shadow sets it, with the blur radius passed
     * through nonZeroBlurRadius.
     */
    fun setShadow(shadow: Shadow2?) {
        if (shadow == null) return
        if (this.shadow != shadow) {
            this.shadow = shadow
            if (shadow == Shadow2.default) {
                this.clearShadowLayer()
            } else {
                this.setShadowLayer(
                    this.shadow.blurRadius.nonZeroBlurRadius(),
                    this.shadow.offset.x,
                    this.shadow.offset.y,
                    this.shadow.color.toArgbColor()
                )
            }
        }
    }

    /**
     * Both flags are recomputed from the new value, so dropping underline from the decoration also
     * turns it off.
     */
    fun setTextDecoration(textDecoration: TextDecorationValue?) {
        if (textDecoration == null) return
        if (this.textDecoration != textDecoration) {
            this.textDecoration = textDecoration
            this.isUnderlineText = textDecoration.contains(TextDecorationValue.underline())
            this.isStrikeThruText = this.textDecoration.contains(TextDecorationValue.strikeThrough())
        }
    }

    init {
        this.density = density
    }

}
