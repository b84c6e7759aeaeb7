/*
 * Produces a new bitmap of the target size showing the input scaled by the FILL factor and
 * centred, clipped to a rounded rectangle with separate corner radii. transform first sizes the
 * output with computeOutputSize and clears it. It then gives a shader a matrix that scales the
 * input and centres it. Finally it fills a rounded path with that shader, so pixels outside the
 * corners stay transparent. cacheKey, equals and hashCode depend only on the four radii, so equal
 * radii mean interchangeable instances.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import kotlin.math.roundToInt

class RoundedCornersTransformation(
    private val topLeft: Float = 0f,
    private val topRight: Float = 0f,
    private val bottomLeft: Float = 0f,
    private val bottomRight: Float = 0f
) : BitmapTransformation {

    /**
     * Applies one radius to all four corners.
     */
    constructor(
        radius: Float
    ) : this(radius, radius, radius, radius)

    init {
        // Negative radii fail here with IllegalArgumentException, before any transform runs.
        require(topLeft >= 0 && topRight >= 0 && bottomLeft >= 0 && bottomRight >= 0) {
            "All radii must be >= 0."
        }
    }

    override val cacheKey: String =
        "${RoundedCornersTransformation::class.java.name}-$topLeft,$topRight,$bottomLeft,$bottomRight"

    override suspend fun transform(
        input: Bitmap,
        size: Size
    ): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val (width, height) = computeOutputSize(input, size)
        val output = Bitmap.createBitmap(width, height, input.safeConfig)

        val canvas = Canvas(output)
        // Starts from fully transparent pixels so everything outside the drawn path stays
        // see-through.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        val scale = ScaleCalculator.calculate(
            srcWidth = input.width,
            srcHeight = input.height,
            dstWidth = width,
            dstHeight = height,
            ScaleType.FILL
        ).toFloat()
        // Leftover space after scaling; negative when the scaled input overflows. With scale 1 and
        // a 200-wide input in a 100-wide output, dx is -100, and half of it shifts the image 50
        // left to centre it.
        val dx = width - input.width * scale
        val dy = height - input.height * scale

        // preScale after setTranslate makes points scale first and translate second, so the offset
        // is in output pixels.
        val matrix = Matrix().apply {
            setTranslate(dx / 2f, dy / 2f)
            preScale(scale, scale)
        }

        paint.shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
            setLocalMatrix(matrix)
        }

        // An x and y radius per corner, in the clockwise order from top-left that addRoundRect
        // expects.
        val radii = floatArrayOf(
            topLeft, topLeft,
            topRight, topRight,
            bottomRight, bottomRight,
            bottomLeft, bottomLeft
        )
        val rect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        val path = Path().apply { addRoundRect(rect, radii, Path.Direction.CW) }

        canvas.drawPath(path, paint)

        return output
    }

    private fun computeOutputSize(
        input: Bitmap,
        size: Size
    ): Pair<Int, Int> {
        // An original size keeps the input's own dimensions.
        if (size.isOriginal) {
            return input.width to input.height
        }
        val (dstWidth, dstHeight) = size
        // Two pixel sides are used exactly, and the shader scaling decides which part of the input
        // fills them.
        return if (dstWidth is Dimension.Px && dstHeight is Dimension.Px) {
            dstWidth.px to dstHeight.px
        } else {
            // A side that is not in pixels is passed as Int.MIN_VALUE. Both output sides take the
            // same factor, so the input's aspect ratio holds up to rounding.
            val scale = ScaleCalculator.calculate(
                srcWidth = input.width,
                srcHeight = input.height,
                dstWidth = (size.width as? Dimension.Px)?.px ?: Int.MIN_VALUE,
                dstHeight = (size.height as? Dimension.Px)?.px ?: Int.MIN_VALUE,
                ScaleType.FILL
            )
            (scale * input.width).roundToInt() to (scale * input.height).roundToInt()
        }
    }

    override fun equals(other: Any?): Boolean = this === other || other is RoundedCornersTransformation &&
        topLeft == other.topLeft &&
        topRight == other.topRight &&
        bottomLeft == other.bottomLeft &&
        bottomRight == other.bottomRight

    override fun hashCode(): Int {
        var result = topLeft.hashCode()
        result = 31 * result + topRight.hashCode()
        result = 31 * result + bottomLeft.hashCode()
        result = 31 * result + bottomRight.hashCode()
        return result
    }
}
