/*
 * Replays a list of SVG-style path commands (KeyframeValue) onto a PathBuilder. It tracks the
 * current point, the last control point and the start of the subpath, so relative, smooth and
 * close commands resolve to the right coordinates. Elliptical arcs go through appendArcSegment,
 * which turns endpoint parameters into a center and angles. appendArcCurves then approximates the
 * arc with cubic Béziers.
 */
package unnamed

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

private val EMPTY_FLOAT_ARRAY = FloatArray(0)

/**
 * Draws an arc of the ellipse centered at (cx, cy) with radii rx and ry and rotation theta in
 * radians, from angle start through sweep. (wx1, wy1) must be the arc's start point, because each
 * cubic begins where the previous one ended.
 */
private fun appendArcCurves(
    wx: PathBuilder,
    cx: Double,
    cy: Double,
    rx: Double,
    ry: Double,
    wx1: Double,
    wy1: Double,
    theta: Double,
    start: Double,
    sweep: Double
) {
    // One cubic curve per quarter turn (or part of it)
    val segments = ceil(abs(sweep * 4 / PI)).toInt()
    // These are the cos and sin of the rotation; the four products below are reused for every
    // point and derivative.
    val ctSinX = cos(theta)
    val ctSinY = sin(theta)
    val cosStart = cos(start)
    val sinStart = sin(start)
    val negRx = -rx
    val negRxCos = negRx * ctSinX
    val rySin = ry * ctSinY
    val negRxSin = negRx * ctSinY
    val ryCos = ry * ctSinX
    // Each segment spans at most π/4: a sweep of π gives ceil(4) = 4 segments. A zero sweep gives
    // zero segments, so the 0/0 increment is never used.
    val angleIncrement = sweep / segments

    // Derivative of the ellipse at the start of the current segment
    var derivY = sinStart * negRxSin + cosStart * ryCos
    var derivX = negRxCos * sinStart - rySin * cosStart
    var wx1 = wx1
    var wy1 = wy1
    var cAngle = start
    for (i in 0 until segments) {
        val endAngle = cAngle + angleIncrement
        val sinEp = sin(endAngle)
        val cosEp = cos(endAngle)
        // This is the point on the rotated ellipse at endAngle: (rx cos e, ry sin e), rotated by
        // theta and moved to the center.
        val wx2 = cx + rx * ctSinX * cosEp - rySin * sinEp
        val wy2 = cy + rx * ctSinY * cosEp + ryCos * sinEp
        // This is the tangent at endAngle. It sets the second control point and becomes the next
        // segment's starting tangent.
        val derivX2 = negRxCos * sinEp - rySin * cosEp
        val derivY2 = sinEp * negRxSin + cosEp * ryCos
        val ag = endAngle - cAngle
        val tanHalf = tan(ag / 2)
        // h scales the tangent into a control arm for an arc of angle ag. For ag = π/4, tan(π/8) ≈
        // 0.414, so h ≈ 0.707 · (√4.515 − 1) / 3 ≈ 0.265.
        val h = sin(ag) * (sqrt(4 + 3.0 * tanHalf * tanHalf) - 1) / 3
        // The first control point leaves the start along its tangent, and the second comes back
        // from the end along its tangent. Values are narrowed to Float only here.
        wx.cubicTo(
            (wx1 + derivX * h).toFloat(),
            (wy1 + derivY * h).toFloat(), (wx2 - h * derivX2).toFloat(), (wy2 - h * derivY2).toFloat(), wx2.toFloat(), wy2.toFloat()
        )
        // The end point and tangent carry into the next segment, so the pieces join without gaps
        // and their tangents match.
        wx1 = wx2
        wy1 = wy2
        cAngle = endAngle
        derivX = derivX2
        derivY = derivY2
    }
}

/**
 * Converts an endpoint arc from (ox, oy) to (x1, y1), with radii rx and ry, rotation theta in
 * degrees and the two flags, into a center and start and sweep angles. The result is then drawn by
 * appendArcCurves.
 */
private fun appendArcSegment(
    wx: PathBuilder,
    ox: Double,
    oy: Double,
    x1: Double,
    y1: Double,
    rx: Double,
    ry: Double,
    theta: Double,
    largeArc: Boolean,
    sweep: Boolean
) {
    // Rotate both end points into the ellipse's frame and scale them to a unit circle
    val ctSin: Double = theta / 180.0 * PI
    val ctSinX = cos(ctSin)
    val ctSinY = sin(ctSin)
    // In this scaled frame the ellipse is a unit circle, so the center must lie at distance 1 from
    // both points.
    val cx = (ox * ctSinX + oy * ctSinY) / rx
    val cy = (-ox * ctSinY + oy * ctSinX) / ry
    val cx1: Double = (x1 * ctSinX + y1 * ctSinY) / rx
    val cy1 = (-x1 * ctSinY + y1 * ctSinX) / ry
    val dx = cx - cx1
    val dy = cy - cy1
    // Midpoint
    val k = (cx + cx1) / 2.0
    val l = (cy + cy1) / 2.0
    // dk is the squared distance between the scaled end points. When the end points coincide (dk =
    // 0), nothing is drawn.
    val dk = dx * dx + dy * dy
    if (dk != 0.0) {
        // sq · |(dx, dy)|² is the squared distance from midpoint to center, that is 1 − dk/4. For
        // dk = 2, sq = 0.25 and the offset is 0.5 · √2 ≈ 0.707.
        var sq = 1.0 / dk - 0.25
        // A negative value means the points are more than 2 apart in the scaled frame, wider than
        // a unit circle's diameter.
        if (sq < 0.0) {
            // Radii too small to reach the end point: scale them up and retry
            val ss: Double = (sqrt(dk) / 1.99999).toFloat().toDouble()
            appendArcSegment(wx, ox, oy, x1, y1, rx * ss, ry * ss, theta, largeArc, sweep)
            return
        }
        sq = sqrt(sq)
        val sdx = dx * sq
        val sdy = sq * dy
        val centerX: Double
        val centerY: Double
        // The flags choose one of the two centers on either side of the chord. Equal flags offset
        // the midpoint by the perpendicular (−dy, dx) · sq.
        if (largeArc == sweep) {
            centerX = k - sdy
            centerY = l + sdx
        } else {
            centerX = k + sdy
            centerY = l - sdx
        }
        // Both angles are measured on the unit circle around the chosen center, and their
        // difference is first taken in the range (−2π, 2π).
        val startAngle: Double = atan2(cy - centerY, cx - centerX)
        var sweepAngle: Double = atan2(cy1 - centerY, cx1 - centerX) - startAngle
        // When the sign of the sweep disagrees with the sweep flag, it is shifted by a full turn.
        // For example, −π/2 with the flag true becomes 3π/2.
        if ((sweep) != (sweepAngle >= 0.0)) {
            if (sweepAngle > 0.0) sweepAngle -= 2 * PI else sweepAngle += 2 * PI
        }
        // The center is scaled back by the radii and rotated into the original frame.
        // appendArcCurves receives the rotation in radians and the original start point.
        val crX = centerX * rx
        val crY = centerY * ry
        appendArcCurves(
            wx,
            crX * ctSinX - crY * ctSinY, crX * ctSinY + crY * ctSinX,
            rx, ry, ox, oy, ctSin, startAngle, sweepAngle
        )
    }
}

/**
 * Walks the commands in order, starting from the origin, and updates the three tracked points
 * after each one. An empty list leaves target reset and returns it.
 */
fun List<KeyframeValue>.buildPath(target: PathBuilder): PathBuilder {
    // Current point
    var x = 0F
    var y = 0F
    // Last control point
    var x1 = 0F
    var y1 = 0F
    // Start of the current subpath
    var y2 = 0F
    var x2 = 0F
    // The fill type is read before reset and written back after it, so it survives while the
    // geometry is cleared.
    val firstFrame = target.fillType
    target.reset()
    target.fillType = firstFrame

    // Before the loop this holds the first command, or Close for an empty list. Afterwards it
    // holds the previous command, which the smooth commands check before reflecting.
    var keyframePrev = ifEmpty { listOf(KeyframeValue.Close) }[0]
    var keyframe: KeyframeValue
    for (i in 0 until size) {
        keyframe = this[i]
        when (keyframe) {
            is KeyframeValue.Close -> {
                // Close returns to the subpath start, so both the current point and the control
                // point snap there.
                target.close()
                x1 = x2
                x = x1
                y1 = y2
                y = y1
            }

            is KeyframeValue.RelativeMoveTo -> {
                x += keyframe.dx
                y += keyframe.dy
                // A move opens a new subpath, whose start is what a later Close returns to.
                target.relativeMoveTo(keyframe.dx, keyframe.dy)
                x2 = x
                y2 = y
            }

            is KeyframeValue.MoveTo -> {
                x = keyframe.x
                y = keyframe.y
                target.moveTo(keyframe.x, keyframe.y)
                x2 = x
                y2 = y
            }

            is KeyframeValue.RelativeLineTo -> {
                target.relativeLineTo(keyframe.dx, keyframe.dy)
                x += keyframe.dx
                y += keyframe.dy
            }

            is KeyframeValue.LineTo -> {
                target.lineTo(keyframe.x, keyframe.y)
                x = keyframe.x
                y = keyframe.y
            }

            is KeyframeValue.RelativeHorizontalTo -> {
                // Horizontal and vertical lines keep the other coordinate unchanged.
                target.relativeLineTo(keyframe.dx, 0F)
                x += keyframe.dx
            }

            is KeyframeValue.HorizontalTo -> {
                target.lineTo(keyframe.x, y)
                x = keyframe.x
            }

            is KeyframeValue.RelativeVerticalTo -> {
                target.relativeLineTo(0F, keyframe.dy)
                y += keyframe.dy
            }

            is KeyframeValue.VerticalTo -> {
                target.lineTo(x, keyframe.y)
                y = keyframe.y
            }

            is KeyframeValue.RelativeCurveTo -> {
                target.relativeCubicTo(
                    keyframe.dx1,
                    keyframe.dy1,
                    keyframe.dx2,
                    keyframe.dy2,
                    keyframe.dx3,
                    keyframe.dy3
                )
                // Only the second control point is kept, since it is the one a following smooth
                // curve reflects.
                x1 = x + keyframe.dx2
                y1 = y + keyframe.dy2
                x += keyframe.dx3
                y += keyframe.dy3
            }

            is KeyframeValue.CurveTo -> {
                target.cubicTo(
                    keyframe.x1,
                    keyframe.y1,
                    keyframe.x2,
                    keyframe.y2,
                    keyframe.x3,
                    keyframe.y3
                )
                x1 = keyframe.x2
                y1 = keyframe.y2
                x = keyframe.x3
                y = keyframe.y3
            }

            is KeyframeValue.RelativeReflectiveCurveTo -> {
                // The first control offset is the current point minus the last control point. For
                // example, current (10, 10) after control (8, 6) gives (2, 4). Without a preceding
                // curve the offset is zero, which is the current point itself.
                val dStartX = if (keyframePrev.isCurve) x - x1 else 0F
                val dStartY = if (keyframePrev.isCurve) y - y1 else 0F
                target.relativeCubicTo(
                    dStartX, dStartY,
                    keyframe.dx1, keyframe.dy1,
                    keyframe.dx2, keyframe.dy2
                )
                x1 = x + keyframe.dx1
                y1 = y + keyframe.dy1
                x += keyframe.dx2
                y += keyframe.dy2
            }

            is KeyframeValue.ReflectiveCurveTo -> {
                // reflect point
                val newX = if (keyframePrev.isCurve) (2 * x - x1) else x
                val newY = if (keyframePrev.isCurve) (2 * y - y1) else y

                target.cubicTo(
                    newX, newY,
                    keyframe.x1, keyframe.y1,
                    keyframe.x2, keyframe.y2
                )
                x1 = keyframe.x1
                y1 = keyframe.y1
                x = keyframe.x2
                y = keyframe.y2
            }

            is KeyframeValue.RelativeQuadTo -> {
                target.relativeQuadraticTo(
                    keyframe.dx1, keyframe.dy1,
                    keyframe.dx2, keyframe.dy2
                )
                x1 = x + keyframe.dx1
                y1 = y + keyframe.dy1
                x += keyframe.dx2
                y += keyframe.dy2
            }

            is KeyframeValue.QuadTo -> {
                target.quadraticTo(
                    keyframe.x1, keyframe.y1,
                    keyframe.x2, keyframe.y2
                )
                x1 = keyframe.x1
                y1 = keyframe.y1
                x = keyframe.x2
                y = keyframe.y2
            }

            is KeyframeValue.RelativeReflectiveQuadTo -> {
                // Quadratic reflection works the same way, but it needs the previous command to be
                // a quadratic.
                val cx = if (keyframePrev.isQuad) x - x1 else 0F
                val cy = if (keyframePrev.isQuad) y - y1 else 0F
                target.relativeQuadraticTo(cx, cy, keyframe.dx, keyframe.dy)
                // The reflected control point is stored in absolute form, so a chain of smooth
                // quadratics keeps reflecting correctly.
                x1 = x + cx
                y1 = y + cy
                x += keyframe.dx
                y += keyframe.dy
            }

            is KeyframeValue.ReflectiveQuadTo -> {
                val newX = if (keyframePrev.isQuad) (2 * x - x1) else x
                val newY = if (keyframePrev.isQuad) (2 * y - y1) else y
                target.quadraticTo(newX, newY, keyframe.x, keyframe.y)
                x1 = newX
                y1 = newY
                x = keyframe.x
                y = keyframe.y
            }

            is KeyframeValue.RelativeArcTo -> {
                // The relative end point is made absolute before the arc is drawn. x1 and y1 hold
                // it and then remain as the last control point.
                x1 = x + keyframe.dx
                y1 = y + keyframe.dy
                appendArcSegment(
                    target, x.toDouble(), y.toDouble(), x1.toDouble(), y1.toDouble(),
                    keyframe.horizontalRadius.toDouble(), keyframe.verticalRadius.toDouble(), keyframe.theta.toDouble(),
                    keyframe.isMoreThanHalf, keyframe.isPositiveArc
                )
                x = x1
                y = y1
            }

            is KeyframeValue.ArcTo -> {
                appendArcSegment(
                    target, x.toDouble(), y.toDouble(), keyframe.x.toDouble(),
                    keyframe.y.toDouble(), keyframe.horizontalRadius.toDouble(),
                    keyframe.verticalRadius.toDouble(), keyframe.theta.toDouble(),
                    keyframe.isMoreThanHalf, keyframe.isPositiveArc
                )
                x = keyframe.x
                y = keyframe.y
                // After an arc the control point equals the current point, so any reflection of it
                // lands on the current point.
                x1 = x
                y1 = y
            }
        }
        keyframePrev = keyframe
    }

    // The same builder that was passed in is returned.
    return target
}
