package com.solvezo.empark.common.components

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.DimenRes
import kotlin.math.min
import unnamed.ColorSpec
import com.solvezo.empark.R

/**
 * A customizable container component that supports rounded corners, background ripple effects,
 * and corner clipping. This component serves as a base for components with decorative containers
 * that can be configured through XML attributes or the [setupBox] method.
 *
 * Features:
 * - Rounded corner backgrounds and borders
 * - Ripple effect on tap
 * - Individual corner radius configuration
 * - Automatic clipping of child views to the rounded shape
 */
open class BoxComponent(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private var style = StyleConfiguration()

    init {
        clipToOutline = true

        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(it, R.styleable.BoxComponent, 0, 0)
            style = readStyle(typedArray)
            background = buildBackgroundDrawable(style)
            typedArray.recycle()
        }
    }

    /**
     * Sets whether the view should be clipped to its outline. When enabled and the
     * background doesn't support outline clipping, the child view is manually clipped
     * in [dispatchDraw] using a rounded rectangle path.
     */
    override fun setClipToOutline(clipToOutline: Boolean) {
        super.setClipToOutline(clipToOutline)
        invalidate()
    }

    /**
     * Configures the visual properties of this container component.
     *
     * This method allows setting all aspects of the component's appearance,
     * including background color, ripple effect, border, and corner radii.
     *
     * All parameters are optional (nullable). Pass `null` to use the default value.
     *
     * @param config Configuration object containing all style properties.
     * @see BoxSetupConfig
     */
    fun setupBox(config: BoxSetupConfig) {
        style = resolveStyle(config)
        background = buildBackgroundDrawable(style)
        invalidate()
    }

    /**
     * Dispatches the draw event and manually clips the canvas to a rounded rectangle path
     * if automatic outline clipping is not available.
     */
    override fun dispatchDraw(canvas: Canvas) {
        if (clipToOutline && needsManualClip()) {
            val path = buildRoundedPath(canvas.width.toFloat(), canvas.height.toFloat(), style.cornerRadii)

            canvas.clipPath(path)
        }
        super.dispatchDraw(canvas)
    }

    data class BoxSetupConfig(
        val backgroundColor: ColorSpec? = null,
        val rippleColor: ColorSpec? = null,
        val borderColor: ColorSpec? = null,
        val borderWidth: Int? = null,
        @DimenRes val cornerRadius: Int? = null,
        @DimenRes val cornerRadiusTopLeft: Int? = null,
        @DimenRes val cornerRadiusTopRight: Int? = null,
        @DimenRes val cornerRadiusBottomRight: Int? = null,
        @DimenRes val cornerRadiusBottomLeft: Int? = null,
    )

    private data class StyleConfiguration(
        val backgroundColor: ColorStateList? = null,
        val rippleColor: ColorStateList? = null,
        val borderColor: ColorStateList? = null,
        val borderWidth: Float = 0f,
        val cornerRadii: CornerRadii = CornerRadii(),
    )

    private data class CornerRadii(
        val topLeft: Float = 0f,
        val topRight: Float = 0f,
        val bottomRight: Float = 0f,
        val bottomLeft: Float = 0f,
    ) {
        // Whether all corner radii are the same.
        val isUniform: Boolean
            get() = (topLeft == topRight) && (topRight == bottomRight) && (bottomRight == bottomLeft)
    }

    // Indices into the Box styleable attribute array.
    private companion object {
        val backgroundColorAttr = 0
        val rippleColorAttr = 8
        val borderColorAttr = 1
        val borderWidthAttr = 2
        val cornerRadiusAttr = 3
        val cornerRadiusTopLeftAttr = 6
        val cornerRadiusTopRightAttr = 7
        val cornerRadiusBottomRightAttr = 5
        val cornerRadiusBottomLeftAttr = 4
    }

    private fun buildBackgroundDrawable(style: StyleConfiguration): Drawable {
        val base = buildGradientDrawable(style, style.backgroundColor)
        val ripple = style.rippleColor

        return if (ripple != null) {
            val mask = buildGradientDrawable(style, ColorStateList.valueOf(0xFFFFFFFF.toInt()))
            RippleDrawable(ripple, base, mask)
        } else {
            base
        }
    }

    private fun buildGradientDrawable(
        style: StyleConfiguration,
        backgroundColor: ColorStateList?,
    ): GradientDrawable {
        val cornerRadii = style.cornerRadii
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE

            if (cornerRadii.isUniform) {
                cornerRadius = cornerRadii.topLeft
            } else {
                setCornerRadii(
                    floatArrayOf(
                        cornerRadii.topLeft,
                        cornerRadii.topLeft, // top-left.
                        cornerRadii.topRight,
                        cornerRadii.topRight, // top-right.
                        cornerRadii.bottomRight,
                        cornerRadii.bottomRight, // bottom-right.
                        cornerRadii.bottomLeft,
                        cornerRadii.bottomLeft, // bottom-left.
                    ),
                )
            }

            color = backgroundColor
            setStroke(
                /* width = */ style.borderWidth.toInt(),
                /* color = */ style.borderColor,
            )
        }
    }

    private fun circleBounds(
        cx: Float,
        cy: Float,
        r: Float,
    ): RectF = RectF(cx - r, cy - r, cx + r, cy + r)

    /**
     * Builds a shared path shape used for manual canvas clipping.
     */
    private fun buildRoundedPath(
        width: Float,
        height: Float,
        radii: CornerRadii,
    ): Path {
        // Clamp radii to avoid overlapping corners.
        val maxRadius = min(width / 2f, height / 2f)

        val clamped =
            CornerRadii(
                topLeft = radii.topLeft.coerceAtMost(maxRadius).coerceAtLeast(0f),
                topRight = radii.topRight.coerceAtMost(maxRadius).coerceAtLeast(0f),
                bottomRight = radii.bottomRight.coerceAtMost(maxRadius).coerceAtLeast(0f),
                bottomLeft = radii.bottomLeft.coerceAtMost(maxRadius).coerceAtLeast(0f),
            )

        val topLeft = circleBounds(clamped.topLeft, clamped.topLeft, clamped.topLeft)
        val topRight = circleBounds(width - clamped.topRight, clamped.topRight, clamped.topRight)
        val bottomRight =
            circleBounds(width - clamped.bottomRight, height - clamped.bottomRight, clamped.bottomRight)
        val bottomLeft = circleBounds(clamped.bottomLeft, height - clamped.bottomLeft, clamped.bottomLeft)

        return Path().apply {
            moveTo(0f, clamped.topLeft)

            arcTo(topLeft, 180f, 90f) // topLeft.
            lineTo(width - clamped.topRight, 0f) // topRight.

            arcTo(topRight, 270f, 90f) // topRight.
            lineTo(width, height - clamped.bottomRight) // bottomRight.

            arcTo(bottomRight, 0f, 90f) // bottomRight.
            lineTo(clamped.bottomLeft, height) // bottomLeft.

            arcTo(bottomLeft, 90f, 90f) // bottomLeft.
            close()
        }
    }

    /**
     * Returns true when the background's outline cannot be used for clipping,
     * so the canvas has to be clipped manually.
     */
    private fun needsManualClip(): Boolean {
        val outline = Outline()
        background?.getOutline(outline)

        return !outline.canClip()
    }

    private fun resolveStyle(config: BoxSetupConfig): StyleConfiguration {
        val defaultCornerRadius =
            config.cornerRadius?.let { resources.getDimension(it) } ?: 0f

        return StyleConfiguration(
            backgroundColor = config.backgroundColor?.resolve(context),
            rippleColor = config.rippleColor?.resolve(context),
            borderColor = config.borderColor?.resolve(context),
            borderWidth = config.borderWidth?.let { resources.getDimension(it) } ?: 0f,
            cornerRadii =
                CornerRadii(
                    topLeft = config.cornerRadiusTopLeft?.let { resources.getDimension(it) } ?: defaultCornerRadius,
                    topRight = config.cornerRadiusTopRight?.let { resources.getDimension(it) } ?: defaultCornerRadius,
                    bottomRight = config.cornerRadiusBottomRight?.let { resources.getDimension(it) } ?: defaultCornerRadius,
                    bottomLeft = config.cornerRadiusBottomLeft?.let { resources.getDimension(it) } ?: defaultCornerRadius,
                ),
        )
    }

    private fun readStyle(typedArray: TypedArray): StyleConfiguration {
        val defaultCornerRadius = typedArray.getDimension(cornerRadiusAttr, 0f)
        return StyleConfiguration(
            backgroundColor = typedArray.getColorStateList(backgroundColorAttr),
            rippleColor = typedArray.getColorStateList(rippleColorAttr),
            borderColor = typedArray.getColorStateList(borderColorAttr),
            borderWidth = typedArray.getDimension(borderWidthAttr, 0f),
            cornerRadii =
                CornerRadii(
                    topLeft = typedArray.getDimension(cornerRadiusTopLeftAttr, defaultCornerRadius),
                    topRight = typedArray.getDimension(cornerRadiusTopRightAttr, defaultCornerRadius),
                    bottomRight = typedArray.getDimension(cornerRadiusBottomRightAttr, defaultCornerRadius),
                    bottomLeft = typedArray.getDimension(cornerRadiusBottomLeftAttr, defaultCornerRadius),
                ),
        )
    }
}
