/*
 * Top-level helpers that map between android.graphics.Paint and a value-based paint model: alpha
 * as a 0 to 1 float, color as a long, and filter quality, stroke cap, join and style as int codes
 * compared with areEqual. Getters read the Paint and convert its values to the model, and setters
 * convert back and write them to the Paint. Unrecognized values fall back to a default. The
 * wrapper functions return FrameworkPaintWrapper instances, one of them around the given Paint.
 */
package unnamed

fun createPaintWrapper(): unnamed.PaintProperties {
    return FrameworkPaintWrapper()
}

fun wrapPaint(paint: android.graphics.Paint): PaintProperties {
    return FrameworkPaintWrapper(paint)
}

fun getAlpha(paint: android.graphics.Paint): Float {
    // Paint alpha runs from 0 to 255, so 255 gives 1.0 and 128 gives about 0.502.
    return paint.alpha / 255.0f
}

fun getColorLong(paint: android.graphics.Paint): Long {
    return ColorConversions.fromArgb(paint.color)
}

fun getFilterQuality(paint: android.graphics.Paint): Int {
    // Only two levels come back: none when bitmap filtering is off and low otherwise, so any
    // quality above none that was set earlier reads back as low.
    return if (!paint.isFilterBitmap) FilterQualityValue.Companion.none() else FilterQualityValue.Companion.low()
}

fun getStrokeCapValue(paint: android.graphics.Paint): Int {
    return when (paint.strokeCap) {
        android.graphics.Paint.Cap.BUTT -> StrokeCapValue.Companion.butt()
        android.graphics.Paint.Cap.ROUND -> StrokeCapValue.Companion.round()
        android.graphics.Paint.Cap.SQUARE -> StrokeCapValue.Companion.square()
        else -> StrokeCapValue.Companion.butt()
    }
}

fun getStrokeJoinValue(paint: android.graphics.Paint): Int {
    return when (paint.strokeJoin) {
        android.graphics.Paint.Join.MITER -> StrokeJoinValue.Companion.miter()
        android.graphics.Paint.Join.BEVEL -> StrokeJoinValue.Companion.bevel()
        android.graphics.Paint.Join.ROUND -> StrokeJoinValue.Companion.round()
        else -> StrokeJoinValue.Companion.miter()
    }
}

fun getStrokeMiter(paint: android.graphics.Paint): Float {
    return paint.strokeMiter
}

fun getStrokeWidth(paint: android.graphics.Paint): Float {
    return paint.strokeWidth
}

fun createPaint(): android.graphics.Paint {
    // Antialiasing, bitmap filtering and dithering start on, so the filter quality of a new paint
    // reads back as low.
    return android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG or android.graphics.Paint.FILTER_BITMAP_FLAG or android.graphics.Paint.DITHER_FLAG)
}

fun setAlpha(
    paint: android.graphics.Paint,
    value: Float,
) {
    // For example, 0.5 scales to 127.5, which rounds to 128.
    paint.alpha = kotlin.math.round(value * 255.0f).toInt()
}

fun setBlendMode(
    paint: android.graphics.Paint,
    mode: Int,
) {
    // Paint gained BlendMode support in API 29, so newer devices go through PaintBlendHelper and
    // older ones get a PorterDuff mode converted from the same int.
    if (android.os.Build.VERSION.SDK_INT >= 29) {
        PaintBlendHelper.applyBlendMode(
            paint,
            mode
        )
    } else {
        val porterDuffMode = toPorterDuffMode(mode)
        paint.xfermode = android.graphics.PorterDuffXfermode(porterDuffMode)
    }
}

fun setColor(
    paint: android.graphics.Paint,
    value: Long,
) {
    paint.color = ColorConversions.toArgb(value)
}

fun setColorFilter(
    paint: android.graphics.Paint,
    value: ComposeColorFilter?,
) {
    paint.colorFilter = value?.let { toAndroidColorFilter(it) }
}

fun setFilterQuality(
    paint: android.graphics.Paint,
    value: Int,
) {
    // Any value other than none turns bitmap filtering on, so every such quality ends in the same
    // Paint state.
    paint.isFilterBitmap = !FilterQualityValue.areEqual(value, FilterQualityValue.Companion.none())
}

fun setPathEffect(
    paint: android.graphics.Paint,
    value: PathEffect2?,
) {
    // A non-null effect that is not a FrameworkPathEffect throws ClassCastException here; null
    // clears the paint's path effect.
    val wrapper = value as FrameworkPathEffect?
    paint.pathEffect = wrapper?.toFrameworkPathEffect()
}

fun setShader(
    paint: android.graphics.Paint,
    value: android.graphics.Shader?,
) {
    paint.shader = value
}

fun setStrokeCap(
    paint: android.graphics.Paint,
    value: Int,
) {
    // Square and round are checked first; butt and any unrecognized code both become BUTT.
    paint.strokeCap = when {
        StrokeCapValue.areEqual(value, StrokeCapValue.Companion.square()) -> android.graphics.Paint.Cap.SQUARE
        StrokeCapValue.areEqual(value, StrokeCapValue.Companion.round()) -> android.graphics.Paint.Cap.ROUND
        StrokeCapValue.areEqual(value, StrokeCapValue.Companion.butt()) -> android.graphics.Paint.Cap.BUTT
        else -> android.graphics.Paint.Cap.BUTT
    }
}

fun setStrokeJoin(
    paint: android.graphics.Paint,
    value: Int,
) {
    paint.strokeJoin = when {
        StrokeJoinValue.areEqual(value, StrokeJoinValue.Companion.miter()) -> android.graphics.Paint.Join.MITER
        StrokeJoinValue.areEqual(value, StrokeJoinValue.Companion.bevel()) -> android.graphics.Paint.Join.BEVEL
        StrokeJoinValue.areEqual(value, StrokeJoinValue.Companion.round()) -> android.graphics.Paint.Join.ROUND
        else -> android.graphics.Paint.Join.MITER
    }
}

fun setStrokeMiter(
    paint: android.graphics.Paint,
    value: Float,
) {
    paint.strokeMiter = value
}

fun setStrokeWidth(
    paint: android.graphics.Paint,
    value: Float,
) {
    paint.strokeWidth = value
}

fun setStyle(
    paint: android.graphics.Paint,
    value: Int,
) {
    // Only the stroke code gives STROKE; every other code becomes FILL.
    paint.style =
        if (PaintStyleValue.areEqual(value, PaintStyleValue.Companion.stroke())) android.graphics.Paint.Style.STROKE else android.graphics.Paint.Style.FILL
}
