/*
 * Renders an Outline either into a PathBuilder or onto a DrawScope, painted with a brush or with a
 * solid color. Each entry point branches on the outline kind: GenericOutline becomes a rect,
 * RoundRectOutline a rounded rect or its stored path, and PathOutline its own path. The rect cases
 * are first turned into packed Long offset and size values by the private helpers at the end. The
 * functions share no state and need no call order.
 */
package unnamed

/**
 * Appends the outline's shape to this builder as a plain rect, a rounded rect or the outline's
 * path, by outline kind.
 */
internal fun PathBuilder.drawOutline(
    outline: Outline,
) {
    when (outline) {
        is Outline.GenericOutline -> addRect(outline.rect)
        is Outline.RoundRectOutline -> addRoundRect(outline.roundRect)
        is Outline.PathOutline -> addPath(outline.path)
    }
}

/**
 * Alpha, style, color filter and blend mode pass unchanged to whichever draw call the outline kind
 * selects; by default the shape is filled at full opacity with no filter.
 */
internal fun DrawScope.drawOutlineWithBrush(
    outline: Outline,
    brush: Brush,
    alpha: Float = 1.0f,
    style: DrawStyle = Fill,
    colorFilter: ComposeColorFilter? = null,
    blendMode: Int = DrawScope.defaultBlendMode,
) {
    when (outline) {
        is Outline.GenericOutline -> drawRectWithBrush(
            brush,
            topLeft = roundRectOffset(
                outline.rect,
            ),
            size = roundRectSize(outline.rect),
            alpha,
            style,
            colorFilter,
            blendMode,
        )

        is Outline.RoundRectOutline -> {
            val roundRectPath = outline.roundRectPath
            // A round rect that carries a stored path is drawn as that path; only when the path is
            // null does this fall back to drawRoundRectWithBrush.
            if (roundRectPath == null) {
                val rrect = outline.roundRect
                // One radius, taken from the top-left corner alone, is passed as cornerRadius; the
                // other corners of rrect are not read on this branch.
                val radius = CornerRadii.x(rrect.topLeftCornerRadius)
                drawRoundRectWithBrush(
                    brush,
                    topLeft = cornerRectOffset(rrect),
                    size = cornerRectSize(rrect),
                    cornerRadius = PackedFloats.cornerRadius(radius),
                    alpha,
                    style,
                    colorFilter,
                    blendMode,
                )
            } else {
                drawPathWithBrush(
                    roundRectPath,
                    brush,
                    alpha,
                    style,
                    colorFilter,
                    blendMode,
                )
            }
        }

        is Outline.PathOutline -> drawPathWithBrush(
            outline.path,
            brush,
            alpha,
            style,
            colorFilter,
            blendMode,
        )
    }
}

/**
 * Solid-color counterpart of drawOutlineWithBrush, choosing the same shape per outline kind but
 * calling the color-based draw functions.
 */
internal fun DrawScope.drawOutlineWithColor(
    outline: Outline,
    color: ComposeColor,
    alpha: Float = 1.0f,
    style: DrawStyle = Fill,
    colorFilter: ComposeColorFilter? = null,
    blendMode: Int = DrawScope.defaultBlendMode,
) {
    when (outline) {
        is Outline.GenericOutline -> drawRectWithColor(
            color,
            topLeft = roundRectOffset(
                outline.rect,
            ),
            size = roundRectSize(outline.rect),
            alpha,
            style,
            colorFilter,
            blendMode,
        )

        is Outline.RoundRectOutline -> {
            val roundRectPath = outline.roundRectPath
            if (roundRectPath == null) {
                val rrect = outline.roundRect
                // As in the brush version, only the top-left corner feeds the single cornerRadius,
                // so other corners of rrect are ignored here.
                val radius = CornerRadii.x(rrect.topLeftCornerRadius)
                drawRoundRectWithColor(
                    color,
                    topLeft = cornerRectOffset(rrect),
                    size = cornerRectSize(rrect),
                    cornerRadius = PackedFloats.cornerRadius(radius),
                    style,
                    alpha,
                    colorFilter,
                    blendMode,
                )
            } else {
                drawPathWithColor(
                    roundRectPath,
                    color,
                    alpha,
                    style,
                    colorFilter,
                    blendMode,
                )
            }
        }

        is Outline.PathOutline -> drawPathWithColor(
            outline.path,
            color,
            alpha,
            style,
            colorFilter,
            blendMode,
        )
    }
}

/**
 * Packs the rect's width and height into the one Long that the size parameter of the draw calls
 * takes.
 */
private fun roundRectSize(o: Rect2): Long =
    packSize(
        width = o.width,
        height = o.height,
    )

/**
 * Same size packing as roundRectSize, applied to a RoundedRect's bounds.
 */
private fun cornerRectSize(s: RoundedRect): Long =
    packSize(
        width = s.width,
        height = s.height,
    )

/**
 * Packs the rect's left and top edges into one Long used as the draw call's topLeft.
 */
private fun roundRectOffset(o: Rect2): Long =
    packOffset(
        x = o.left,
        y = o.top,
    )

/**
 * Same offset packing as roundRectOffset, applied to a RoundedRect's left and top.
 */
private fun cornerRectOffset(s: RoundedRect): Long =
    packOffset(
        x = s.left,
        y = s.top,
    )
